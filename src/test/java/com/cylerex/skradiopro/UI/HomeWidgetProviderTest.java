/*
 * Checks both home screen widgets against a running MusicService. Two favourite radios share one
 * local stream, the first is made the last played, and MusicService is created and bound the way
 * the system would bind it. Each widget's rendered views are read for the radio name and the play
 * or stop control's content description, and clicks on one widget must show up on both. Playback
 * runs asynchronously, so every check after a click is polled with waitFor.
 */
package com.cylerex.skradiopro.UI;

import static org.junit.Assert.assertEquals;

import static com.cylerex.skradiopro.Services.LocalRadios.addMp3Decoder;
import static com.cylerex.skradiopro.Services.LocalRadios.favourite;
import static com.cylerex.skradiopro.Services.LocalRadios.queueSliderRadios;
import static com.cylerex.skradiopro.Services.LocalRadios.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.TextView;

import androidx.media.MediaBrowserServiceCompat;

import com.cylerex.roradiopro.R;
import com.cylerex.skradiopro.Services.LocalStream;
import com.cylerex.skradiopro.Services.MusicService;
import com.cylerex.skradiopro.Services.ShadowLinkedSessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;

import app.radio.AppPrefs;
import app.radio.model.RadioSource;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLinkedSessionManager.class)
public class HomeWidgetProviderTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Robolectric's widget manager shadow; it renders each created widget's views so they can be
     * read and clicked.
     */
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));

    private String name(int widget) {
        return ((TextView) widgets.getViewFor(widget).findViewById(R.id.tv_widget_radio_name)).getText().toString();
    }

    private String control(int widget) {
        // The test reads "Play" while stopped and "Stop" while playing.
        return widgets.getViewFor(widget).findViewById(R.id.iv_widget_play_stop).getContentDescription().toString();
    }

    private void click(int widget, int viewId) {
        widgets.getViewFor(widget).findViewById(viewId).performClick();
    }

    @Test
    public void placedWidgetsShowTheRadioAndTheirControlsActOnMusicService() throws Exception {
        // The static controller list may still hold controllers from earlier tests.
        ShadowLinkedSessionManager.reset();
        addMp3Decoder();
        try (LocalStream stream = new LocalStream("Local Artist - Silence")) {
            RadioSource one = favourite("One", stream, 1);
            favourite("Two", stream, 2);
            // Making "One" the last played radio is what leads both widgets to show "One" when
            // created.
            AppPrefs.setLastRadioId(app, one.getId());
            ComponentName service = new ComponentName(app, MusicService.class);
            // Without this registration a bindService call aimed at MusicService would not reach
            // the created service.
            shadowOf(app).setComponentNameAndServiceForBindService(service, Robolectric.buildService(MusicService.class).create().get()
                    .onBind(new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE).setComponent(service)));
            queueSliderRadios(app);

            int small = widgets.createWidget(HomeWidgetProvider.class, R.layout.widget_home);
            int big = widgets.createWidget(HomeWidgetBigProvider.class, R.layout.widget_home_big);
            assertEquals("One", name(small));
            assertEquals("Play", control(small));

            click(small, R.id.iv_widget_play_stop);
            // Playback starts asynchronously, so the button texts are polled until both widgets
            // show "Stop".
            waitFor(() -> "Stop".equals(control(small)) && "Stop".equals(control(big)));
            click(big, R.id.iv_widget_next);
            // Next must move both widgets to "Two" while playback keeps going.
            waitFor(() -> "Two".equals(name(big)) && "Two".equals(name(small)) && "Stop".equals(control(big)));
            click(big, R.id.iv_widget_previous);
            waitFor(() -> "One".equals(name(big)) && "Stop".equals(control(big)));
            click(big, R.id.iv_widget_play_stop);
            waitFor(() -> "Play".equals(control(small)) && "Play".equals(control(big)));
        }
    }
}
