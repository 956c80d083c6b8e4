package com.cylerex.skradiopro.UI;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.media.MediaBrowserServiceCompat;

import com.cylerex.roradiopro.R;
import com.cylerex.skradiopro.Services.MusicService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.List;

import app.radio.AppPrefs;
import app.radio.model.RadioSource;
import widget.WidgetUpdater;

@RunWith(RobolectricTestRunner.class)
public class HomeWidgetProviderTest {

    private static int lastMediaKey(Application app) {
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        Intent last = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_BUTTON, last.getAction());
        return ((KeyEvent) last.getParcelableExtra(Intent.EXTRA_KEY_EVENT)).getKeyCode();
    }

    @Test
    public void placedWidgetsShowTheRadioAndTheirControlsSendMediaKeys() {
        Application app = RuntimeEnvironment.getApplication();
        RadioSource radio = RadioSource.defFavourites().get(0);
        AppPrefs.setLastRadioId(app, radio.getId());
        ComponentName service = new ComponentName(app, MusicService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(service, Robolectric.buildService(MusicService.class).create().get()
                .onBind(new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE).setComponent(service)));

        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int small = widgets.createWidget(HomeWidgetProvider.class, R.layout.widget_home);
        int big = widgets.createWidget(HomeWidgetBigProvider.class, R.layout.widget_home_big);
        View smallView = widgets.getViewFor(small);
        assertEquals(radio.getName(), ((TextView) smallView.findViewById(R.id.tv_widget_radio_name)).getText().toString());
        assertEquals(app.getString(R.string.accessibility_play), smallView.findViewById(R.id.iv_widget_play_stop).getContentDescription());

        smallView.findViewById(R.id.iv_widget_play_stop).performClick();
        assertEquals(KeyEvent.KEYCODE_MEDIA_PLAY, lastMediaKey(app));

        // MusicService tells the widgets that the radio plays: the control turns to stop.
        WidgetUpdater.notifyPlayback(app, true);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        smallView = widgets.getViewFor(small);
        assertEquals(app.getString(R.string.accessibility_stop), smallView.findViewById(R.id.iv_widget_play_stop).getContentDescription());
        smallView.findViewById(R.id.iv_widget_play_stop).performClick();
        assertEquals(KeyEvent.KEYCODE_MEDIA_STOP, lastMediaKey(app));

        View bigView = widgets.getViewFor(big);
        assertEquals(radio.getName(), ((TextView) bigView.findViewById(R.id.tv_widget_radio_name)).getText().toString());
        bigView.findViewById(R.id.iv_widget_next).performClick();
        assertEquals(KeyEvent.KEYCODE_MEDIA_NEXT, lastMediaKey(app));
        bigView.findViewById(R.id.iv_widget_previous).performClick();
        assertEquals(KeyEvent.KEYCODE_MEDIA_PREVIOUS, lastMediaKey(app));
    }
}
