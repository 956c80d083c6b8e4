/*
 * Opens the in-app browser screen with a URL and a radio name, with a freshly created MusicService
 * bound in the background. The tests check that the site label follows every page the WebView
 * starts, including back, forward and reload from the menu. They check that only web addresses
 * load and that the close icon finishes the screen. They also check that the play, next and
 * previous controls act on MusicService and that the radio name follows the playing radio.
 */
package com.cylerex.skradiopro.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static com.cylerex.skradiopro.Services.LocalRadios.addMp3Decoder;
import static com.cylerex.skradiopro.Services.LocalRadios.favourite;
import static com.cylerex.skradiopro.Services.LocalRadios.queueSliderRadios;
import static com.cylerex.skradiopro.Services.LocalRadios.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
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
import org.robolectric.shadows.ShadowWebView;

import app.radio.AppPrefs;
import app.radio.model.RadioSource;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    private static WebViewActivity open(String url) {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName name = new ComponentName(app, MusicService.class);
        // Each open creates a new service and registers its binder for binding, so the screen's
        // bindService connects to that instance.
        MusicService service = Robolectric.buildService(MusicService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(name,
                service.onBind(new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE).setComponent(name)));
        // The URL and radio name travel as extras; the screen reads them in its setup, which runs
        // before the looper idle below.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("extra_url", url).putExtra("extra_radio_name", "Local radio");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // Runs the tasks the screen posted during setup, such as the service connection, before
        // the test inspects it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String text(WebViewActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void opensTheWebsiteAndItsLabelFollowsEachPage() {
        String home = "http://127.0.0.1:8089/";
        String news = "http://127.0.0.1:8089/news";
        WebViewActivity activity = open(home);
        WebView webView = activity.findViewById(R.id.wv_site);
        ShadowWebView web = shadowOf(webView);
        assertEquals(home, web.getLastLoadedUrl());
        assertEquals(home, text(activity, R.id.tv_site_url));
        assertEquals("Local radio", text(activity, R.id.tv_radio_name));

        // Robolectric's WebView loads nothing, so the test builds the back/forward history itself
        // and calls onPageStarted by hand, as a real page load would.
        web.pushEntryToHistory(home);
        web.pushEntryToHistory(news);
        web.getWebViewClient().onPageStarted(webView, news, null);
        assertEquals(news, text(activity, R.id.tv_site_url));

        // clickMenuItem returns true only when the item was handled. Each navigation must move the
        // label along the pushed history: back to home, forward to news.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_back));
        assertEquals(home, text(activity, R.id.tv_site_url));
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_forward));
        assertEquals(news, text(activity, R.id.tv_site_url));
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_reload));
        // The shadow counts reload calls, so exactly one must have happened across the three menu
        // actions.
        assertEquals(1, web.getReloadInvocations());

        // The first back press steps the WebView back from news to home and keeps the screen open;
        // the second, with no history left, finishes the screen.
        activity.onBackPressed();
        assertEquals(home, text(activity, R.id.tv_site_url));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void onlyWebAddressesAreOpenedAndTheCloseIconLeaves() {
        // A file address must never reach loadUrl, so the shadow's last loaded URL stays null.
        WebViewActivity activity = open("file:///sdcard/page.html");
        assertNull(shadowOf((WebView) activity.findViewById(R.id.wv_site)).getLastLoadedUrl());

        ((Toolbar) activity.findViewById(R.id.t_main_toolbar)).getChildAt(1).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(shadows = ShadowLinkedSessionManager.class)
    public void controlsActOnMusicServiceAndTheNameFollowsThePlayingRadio() throws Exception {
        // The shadow session manager keeps static state, so it is reset before the service is
        // created.
        ShadowLinkedSessionManager.reset();
        addMp3Decoder();
        try (LocalStream stream = new LocalStream("Local Artist - Silence")) {
            // Both radios stream from the same local server, ordered One then Two, and One is
            // stored as the last radio so the screen starts with its name.
            RadioSource one = favourite("One", stream, 1);
            favourite("Two", stream, 2);
            AppPrefs.setLastRadioId(RuntimeEnvironment.getApplication(), one.getId());
            WebViewActivity activity = open("http://127.0.0.1:9/");
            // The queue is filled before any control is used, as the main screen's slider would
            // fill it; otherwise next and previous would have nothing to move through.
            queueSliderRadios(activity);
            View playStop = activity.findViewById(R.id.iv_playstop);
            assertEquals("One", text(activity, R.id.tv_radio_name));

            playStop.performClick();
            // Each step waits on the view itself: the play/stop button's description turns to
            // "Stop" once playing, and the name text follows each skip.
            waitFor(() -> "Stop".contentEquals(playStop.getContentDescription()));
            activity.findViewById(R.id.iv_next).performClick();
            waitFor(() -> "Two".equals(text(activity, R.id.tv_radio_name)));
            activity.findViewById(R.id.iv_previous).performClick();
            waitFor(() -> "One".equals(text(activity, R.id.tv_radio_name)));
            playStop.performClick();
            waitFor(() -> "Play".contentEquals(playStop.getContentDescription()));
            // The screen is finished before the stream is closed by the try-with-resources.
            activity.finish();
        }
    }
}
