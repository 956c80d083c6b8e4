/*
 * Checks MusicService end to end against a LocalStream. Each test either binds a fresh service and
 * connects a Browser that queues the service's children and records every playback state and
 * metadata change, or opens the main screen on a bound service. setUp clears the service's static
 * autoplay flags and registers the MP3 decoder. Tests then play, skip, select, reorder, change
 * quality, stop through media buttons, lose focus or use the notification, and wait on the
 * recorded state, the last requested path and the metadata title. tearDown disconnects the
 * browser, destroys the service and closes the server.
 */
package com.cylerex.skradiopro.Services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;
import android.widget.TextView;

import androidx.media.MediaBrowserServiceCompat;
import androidx.media.session.MediaButtonReceiver;

import com.cylerex.roradiopro.R;
import com.cylerex.skradiopro.Activities.MainActivity;
import com.cylerex.skradiopro.MyApplication;
import com.google.android.gms.cast.framework.OptionsProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowService;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.radio.AppPrefs;
import app.radio.model.KeyValueStore;
import app.radio.model.RadioSource;
import media.MediaBrowserHelper;

@RunWith(RobolectricTestRunner.class)
public class MusicServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private LocalStream stream;
    private ServiceController<MusicService> controller;
    private Browser browser;
    /**
     * Every playback state the browser's callback receives, in order; lastState reads the newest
     * and gives -1 before any arrives.
     */
    private final List<Integer> states = new ArrayList<>();
    private MediaMetadataCompat metadata;

    /** Connects to MusicService as the main screen does, adding the children to the queue. */
    private class Browser extends MediaBrowserHelper {
        private List<String> childIds = new ArrayList<>();

        Browser() {
            super(app, MusicService.class);
        }

        @Override
        protected void onChildrenLoaded(String parentId, List<MediaBrowserCompat.MediaItem> children) {
            // A fresh list on each load, so a reload after reordering replaces the ids instead of
            // appending to them.
            childIds = new ArrayList<>();
            for (MediaBrowserCompat.MediaItem child : children) {
                childIds.add(child.getMediaId());
                getMediaController().addQueueItem(child.getDescription());
            }
        }
    }

    @Before
    public void setUp() throws Exception {
        // Static fields are not reset along with the application between tests, so both autoplay
        // flags are cleared before each test.
        MusicService.autoplayStarted = false;
        MusicService.autoplayChecked = false;
        stream = new LocalStream("Local Artist - Silence");
        // A decoder for the MP3 frames, which Robolectric's media codec shadows pass through.
        LocalRadios.addMp3Decoder();
    }

    @After
    public void tearDown() throws Exception {
        if (browser != null) {
            // The browser is disconnected before the service is destroyed; both are null-checked
            // because some tests create neither.
            browser.onStop();
        }
        if (controller != null) {
            controller.destroy();
        }
        stream.close();
    }

    private RadioSource addRadio(String name) {
        // Each radio gets distinct low and high paths, such as "/one/lq" and "/one/hq", so the
        // request log shows which quality was played.
        RadioSource radio = MyApplication.getDependencies().insert(new RadioSource(name, stream.url("/" + name + "/lq"), stream.url("/" + name + "/hq"), ""));
        radio.setFavourite(true);
        return radio;
    }

    private void bind() {
        // The service is created but not started. Its binder is registered so any bindService to
        // MusicService, from a browser or the main screen, connects to this instance.
        controller = Robolectric.buildService(MusicService.class).create();
        ComponentName name = new ComponentName(app, MusicService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(name,
                controller.get().onBind(new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE).setComponent(name)));
    }

    /** The main screen, connected to the bound service; no rate dialog on this launch. */
    private MainActivity startMainScreen() {
        // A launch count of one, with the last launch set to now, is the stored launch state for a
        // launch that shows no rate dialog.
        new KeyValueStore("key_total_launches", "1").save();
        new KeyValueStore("key_last_launch", String.valueOf(System.currentTimeMillis())).save();
        bind();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the main screen finish binding and connecting to the service before the test uses
        // its controls.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private void connect() {
        bind();
        browser = new Browser();
        browser.onStart();
        // The callback is registered only after the looper has run the connection.
        shadowOf(Looper.getMainLooper()).idle();
        browser.registerCallback(new MediaControllerCompat.Callback() {
            @Override
            public void onPlaybackStateChanged(PlaybackStateCompat state) {
                states.add(state.getState());
            }

            @Override
            public void onMetadataChanged(MediaMetadataCompat changed) {
                metadata = changed;
            }

        });
    }

    /** Lets the player's threads and the fake clock run until the condition holds. */
    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 600 rounds of 100 ms fake time plus 10 ms real sleep, about 60 s of fake time;
        // the final assertion reports a timeout as a failure.
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    private int lastState() {
        return states.isEmpty() ? -1 : states.get(states.size() - 1);
    }

    private String lastRequest() {
        return stream.requests.isEmpty() ? null : stream.requests.get(stream.requests.size() - 1);
    }

    private void playing(String radio, String path) throws InterruptedException {
        // All three must hold at once: the service reports playing, the server last served the
        // expected path, and the metadata title is the radio's name.
        waitFor(() -> lastState() == PlaybackStateCompat.STATE_PLAYING && path.equals(lastRequest())
                && radio.equals(metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE)));
    }

    private void sendAction(String action, String key, Object value) {
        Bundle extras = new Bundle();
        // Only Integer and Boolean values are put in the extras; any other value leaves the bundle
        // empty.
        if (value instanceof Integer) {
            extras.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            extras.putBoolean(key, (Boolean) value);
        }
        browser.getTransportControls().sendCustomAction(action, extras);
    }

    @Test
    public void theMainScreenPlaysTheCurrentRadioWithItsSongAndStops() throws Exception {
        AppPrefs.setLastRadioId(app, addRadio("one").getId());
        MainActivity activity = startMainScreen();
        View playButton = activity.findViewById(R.id.iv_play_control);
        TextView songLine = activity.findViewById(R.id.tv_status_info);

        playButton.performClick();
        // The song line shows the ICY title the server sends, which proves the stream was decoded
        // and its metadata read.
        waitFor(() -> "Local Artist - Silence".equals(songLine.getText().toString()));
        // The first request is the high address, since high quality is on when nothing is stored.
        assertEquals("/one/hq", stream.requests.get(0));
        assertEquals(activity.getString(R.string.accessibility_stop), playButton.getContentDescription());

        playButton.performClick();
        waitFor(() -> activity.getString(R.string.accessibility_play).equals(playButton.getContentDescription()));
    }

    @Test
    public void anHlsAddressIsPlayedAsHls() throws Exception {
        // Both addresses point at the playlist, so the quality setting cannot change what is
        // fetched.
        RadioSource radio = MyApplication.getDependencies().insert(new RadioSource("hls", stream.url("/hls/live.m3u8"), stream.url("/hls/live.m3u8"), ""));
        AppPrefs.setLastRadioId(app, radio.getId());
        connect();

        browser.getTransportControls().play();
        // After the playlist the player must fetch the segment it names; the log's first entry
        // stays the playlist.
        playing("hls", "/hls/segment.mp3");
        assertEquals("/hls/live.m3u8", stream.requests.get(0));
    }

    @Test
    public void aStreamThatFailsReachesTheUserAsTheToastError() throws Exception {
        // A path containing "missing" gets a 404 from the server, so playback fails.
        RadioSource radio = MyApplication.getDependencies().insert(new RadioSource("gone", stream.url("/missing"), stream.url("/missing"), ""));
        AppPrefs.setLastRadioId(app, radio.getId());
        MainActivity activity = startMainScreen();

        activity.findViewById(R.id.iv_play_control).performClick();
        // The failure must reach the user as a toast naming the radio, and the play button must
        // return to its play state.
        waitFor(() -> "gone cannot be played now".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(activity.getString(R.string.accessibility_play), activity.findViewById(R.id.iv_play_control).getContentDescription());
    }

    @Test
    public void selectingAndSkippingSwitchTheStreamThroughTheQueue() throws Exception {
        RadioSource one = addRadio("one");
        RadioSource two = addRadio("two");
        AppPrefs.setLastRadioId(app, one.getId());
        connect();
        browser.getTransportControls().play();
        // The queue holds one then two in insertion order, so next moves to two and previous back
        // to one.
        playing("one", "/one/hq");

        browser.getTransportControls().skipToNext();
        playing("two", "/two/hq");
        browser.getTransportControls().skipToPrevious();
        playing("one", "/one/hq");
        // The select_radio custom action carries the radio's id as an int under id_radio and must
        // switch the stream directly.
        sendAction("select_radio", "id_radio", two.getId());
        playing("two", "/two/hq");
    }

    @Test
    public void reorderingReloadsTheChildren() throws Exception {
        RadioSource one = addRadio("one");
        RadioSource two = addRadio("two");
        connect();
        // Children arrive in insertion order, each identified by its radio id as a string.
        assertEquals(List.of(String.valueOf(one.getId()), String.valueOf(two.getId())), browser.childIds);

        one.setFavouriteOrder(2);
        two.setFavouriteOrder(1);
        MyApplication.getDependencies().update(one);
        MyApplication.getDependencies().update(two);
        // The reorder_radios action needs no extras; the service must reload its children, which
        // replaces childIds with two first.
        browser.getTransportControls().sendCustomAction("reorder_radios", null);
        waitFor(() -> browser.childIds.get(0).equals(String.valueOf(two.getId())));
    }

    @Test
    public void changingTheQualityReplaysWithTheOtherAddress() throws Exception {
        AppPrefs.setLastRadioId(app, addRadio("one").getId());
        connect();
        browser.getTransportControls().play();
        playing("one", "/one/hq");

        // The stored preference and the action's extra both say low quality, and playback must
        // restart on the low address.
        AppPrefs.setHqEnabled(app, false);
        sendAction("change_quality", "quality", false);
        playing("one", "/one/lq");
    }

    @Test
    public void autoplayStartsPlaybackOncePerAppStart() throws Exception {
        AppPrefs.setLastRadioId(app, addRadio("one").getId());
        new KeyValueStore("key_is_autoplay_enabled", "1").save();
        MainActivity activity = startMainScreen();

        // With autoplay stored as "1", opening the main screen must start playback by itself and
        // show the autoplay toast.
        waitFor(() -> activity.getString(R.string.autoplay_toast).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("/one/hq", lastRequest());
        // The flag is already false again once autoplay has run.
        assertFalse(MusicService.autoplayStarted);

        // After a stop the service stops itself; when the screen comes back, a new one is created.
        View playButton = activity.findViewById(R.id.iv_play_control);
        playButton.performClick();
        waitFor(() -> activity.getString(R.string.accessibility_play).equals(playButton.getContentDescription()));
        // The stopped service is destroyed and a new one bound, as when the screen comes back.
        // During a second of fake time no new request may reach the server, so autoplay does not
        // run twice.
        controller.destroy();
        int requests = stream.requests.size();
        bind();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(MusicService.autoplayStarted);
        assertEquals(requests, stream.requests.size());
    }

    @Test
    public void wifiOnlyKeepsTheServiceFromStreamingOffWifi() throws Exception {
        AppPrefs.setLastRadioId(app, addRadio("one").getId());
        new KeyValueStore("key_is_wifi_only_enabled", "1").save();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports Wi-Fi as disconnected, so with Wi-Fi-only stored as "1" the service must refuse
        // to stream.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        MainActivity activity = startMainScreen();

        activity.findViewById(R.id.iv_play_control).performClick();
        waitFor(() -> "Streaming is set to Wi-Fi only".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal comes before any connection, so the server has seen no request.
        assertTrue(stream.requests.isEmpty());
    }

    @Test
    public void theSleepTimersMediaButtonStopsPlayback() throws Exception {
        AppPrefs.setLastRadioId(app, addRadio("one").getId());
        connect();
        browser.getTransportControls().play();
        playing("one", "/one/hq");

        // Sends the same media-button stop intent the sleep timer uses, through
        // MediaButtonReceiver, and playback must end as stopped.
        MediaButtonReceiver.buildMediaButtonPendingIntent(app, PlaybackStateCompat.ACTION_STOP).send();
        waitFor(() -> lastState() == PlaybackStateCompat.STATE_STOPPED);
    }

    @Test
    public void becomingNoisyPausesAndLosingFocusStops() throws Exception {
        AppPrefs.setLastRadioId(app, addRadio("one").getId());
        connect();
        browser.getTransportControls().play();
        playing("one", "/one/hq");

        // A becoming-noisy broadcast must pause playback, not stop it.
        app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        waitFor(() -> lastState() == PlaybackStateCompat.STATE_PAUSED);

        browser.getTransportControls().play();
        playing("one", "/one/hq");
        AudioManager audioManager = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Calls the focus listener the service registered with its last focus request directly; a
        // permanent loss must stop playback.
        shadowOf(audioManager).getLastAudioFocusRequest().listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        waitFor(() -> lastState() == PlaybackStateCompat.STATE_STOPPED);
    }

    @Test
    public void whilePlayingTheNotificationKeepsTheServiceInTheForegroundAndItsButtonsAct() throws Exception {
        AppPrefs.setLastRadioId(app, addRadio("one").getId());
        connect();
        browser.getTransportControls().play();
        playing("one", "/one/hq");
        ShadowService service = shadowOf(controller.get());
        assertFalse(service.isForegroundStopped());
        // The notification's RemoteViews are inflated into real views, so the test can read the
        // name and click the buttons as a user would.
        View shown = service.getLastForegroundNotification().contentView.apply(app, null);
        assertEquals("one", ((TextView) shown.findViewById(R.id.tv_notification_radio_name)).getText().toString());
        // While playing, only the pause button shows, and the hidden play button confirms that.
        assertEquals(View.GONE, shown.findViewById(R.id.ib_notification_play).getVisibility());

        shown.findViewById(R.id.ib_notification_pause).performClick();
        waitFor(() -> lastState() == PlaybackStateCompat.STATE_PAUSED);
        // Pausing drops foreground status but keeps the notification posted, so it is fetched
        // again from NotificationManager under id 666.
        assertTrue(service.isForegroundStopped());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        shown = shadowOf(notifications).getNotification(666).contentView.apply(app, null);
        shown.findViewById(R.id.ib_notification_play).performClick();
        playing("one", "/one/hq");

        shown.findViewById(R.id.ib_notification_stop).performClick();
        waitFor(() -> lastState() == PlaybackStateCompat.STATE_STOPPED);
        // Stopping removes the notification entirely.
        assertNull(shadowOf(notifications).getNotification(666));
    }

    @Test
    public void castOptionsAreRegisteredAndWithoutPlayServicesNoCastSessionIsCurrent() throws Exception {
        // Reads the cast options provider's class name from the manifest meta-data and builds it
        // by reflection, as the cast framework does, then checks the receiver application id it
        // returns.
        Bundle meta = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA).metaData;
        OptionsProvider provider = (OptionsProvider) Class.forName(
                meta.getString("com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME")).newInstance();
        assertEquals("CC1AD845", provider.getCastOptions(app).getReceiverApplicationId());

        connect();
        // Under Robolectric there are no Play Services, so the connected service must report no
        // current cast session.
        assertNull(controller.get().getCurrentSession());
    }
}
