package com.cylerex.skradiopro.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.media.MediaBrowserServiceCompat;
import org.robolectric.RuntimeEnvironment;

import com.cylerex.roradiopro.R;
import com.cylerex.skradiopro.Services.MusicService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    private static WebViewActivity open(String url) {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName name = new ComponentName(app, MusicService.class);
        MusicService service = Robolectric.buildService(MusicService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(name,
                service.onBind(new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE).setComponent(name)));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("extra_url", url).putExtra("extra_radio_name", "Local radio");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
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

        web.pushEntryToHistory(home);
        web.pushEntryToHistory(news);
        web.getWebViewClient().onPageStarted(webView, news, null);
        assertEquals(news, text(activity, R.id.tv_site_url));

        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_back));
        assertEquals(home, text(activity, R.id.tv_site_url));
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_forward));
        assertEquals(news, text(activity, R.id.tv_site_url));
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_reload));
        assertEquals(1, web.getReloadInvocations());

        activity.onBackPressed();
        assertEquals(home, text(activity, R.id.tv_site_url));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void onlyWebAddressesAreOpenedAndTheCloseIconLeaves() {
        WebViewActivity activity = open("file:///sdcard/page.html");
        assertNull(shadowOf((WebView) activity.findViewById(R.id.wv_site)).getLastLoadedUrl());

        ((Toolbar) activity.findViewById(R.id.t_main_toolbar)).getChildAt(1).performClick();
        assertTrue(activity.isFinishing());
    }
}
