/*
 * Runs the whole ringing path under Robolectric. A saved alarm plays a radio served by a local
 * socket server, a MusicService built in the test is bound by component name, and
 * AlarmStartReceiver is given the alarm id. Each test checks the ringing screen's texts, the music
 * volume and the request playback sends to the server. It also checks the alarms AlarmManager
 * holds after postponing or stopping. The server has its own thread, so the test advances the main
 * looper until a request arrives.
 */
package com.cylerex.skradiopro.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.media.MediaBrowserServiceCompat;

import com.cylerex.roradiopro.R;
import com.cylerex.skradiopro.MyApplication;
import com.cylerex.skradiopro.Services.AlarmStartReceiver;
import com.cylerex.skradiopro.Services.MusicService;
import com.cylerex.skradiopro.Services.ShadowLinkedSessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.radio.AppPrefs;
import app.radio.AppUtils;
import app.radio.model.AlarmItem;
import app.radio.model.RadioSource;

/** The alarm rings: AlarmManager's broadcast opens the ringing screen, which plays, postpones and stops. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLinkedSessionManager.class)
public class AlarmActivityTest {

    private Application app;
    private AlarmItem alarm;
    /** A local radio server: it notes each request line and closes. */
    private ServerSocket server;
    /**
     * The server thread writes to this list while the test thread reads it, so it must be
     * thread-safe.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();

    @Before
    public void storeAlarmAndBindMusicService() throws IOException {
        ShadowLinkedSessionManager.reset();
        app = RuntimeEnvironment.getApplication();
        server = new ServerSocket(0, 10, InetAddress.getByName("127.0.0.1"));
        Thread serving = new Thread(() -> {
            try {
                while (true) {
                    try (Socket socket = server.accept()) {
                        // Only the request line is read, and the tests check that it starts with
                        // GET and the path; the socket then closes without sending any data.
                        requests.add(new BufferedReader(new InputStreamReader(socket.getInputStream())).readLine());
                    }
                }
            } catch (IOException closed) {
            }
        });
        // As a daemon, the thread cannot keep the test JVM alive.
        serving.setDaemon(true);
        serving.start();
        String url = "http://127.0.0.1:" + server.getLocalPort() + "/alarm-radio";
        RadioSource radio = MyApplication.getDependencies().insert(new RadioSource("Local One", url, url, ""));
        alarm = new AlarmItem();
        alarm.setName("Wake up");
        alarm.setRadio(radio);
        alarm.setVolume(60);
        alarm.setPostponeMinutes(10);
        alarm.save();
    }

    @After
    public void closeServer() throws IOException {
        server.close();
    }

    /** Creates MusicService, as the alarm finds it, then rings the alarm. */
    private AlarmActivity ring() {
        ServiceController<MusicService> service = Robolectric.buildService(MusicService.class).create();
        ComponentName name = new ComponentName(app, MusicService.class);
        // Binding to MusicService in the test returns this service's own binder, so the media
        // browser connects to it.
        shadowOf(app).setComponentNameAndServiceForBindService(name,
                service.get().onBind(new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE).setComponent(name)));
        // The receiver is called directly with the alarm id under id_schedule and must start
        // AlarmActivity.
        new AlarmStartReceiver().onReceive(app, new Intent().putExtra("id_schedule", alarm.getId()));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AlarmActivity.class.getName(), started.getComponent().getClassName());
        AlarmActivity activity = Robolectric.buildActivity(AlarmActivity.class, started).setup().get();
        // Runs the main looper's pending tasks before the screen is checked.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The first request that reaches the local radio server, once playback has started. */
    private String firstRequest() throws InterruptedException {
        // Up to 300 rounds of 100 ms of looper time plus 10 ms of real sleep give about 30 s of
        // looper time and at least 3 s of real time for playback to connect; if no request came,
        // get(0) throws.
        for (int i = 0; i < 300 && requests.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        return requests.get(0);
    }

    private static ShadowAlarmManager alarmManager() {
        return shadowOf((AlarmManager) MyApplication.getAppContext().getSystemService(AlarmManager.class));
    }

    @Test
    public void repeatingAlarmPlaysItsRadioAtItsVolumeIsScheduledAgainAndPostpones() throws InterruptedException {
        alarm.setDays(new Integer[]{0, 1, 2, 3, 4, 5, 6});
        alarm.save();
        AlarmActivity activity = ring();

        assertEquals("Local One", ((TextView) activity.findViewById(R.id.tv_radio_name)).getText().toString());
        assertEquals("Wake up", ((TextView) activity.findViewById(R.id.tv_alarm_name)).getText().toString());
        assertEquals("Connecting…", ((TextView) activity.findViewById(R.id.tv_status_info)).getText().toString());
        AudioManager audio = (AudioManager) app.getSystemService(AudioManager.class);
        // With a stream maximum of 15, for example, the expected volume is 15 × 0.6 = 9.
        assertEquals(Math.round(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 0.6), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertTrue(firstRequest().startsWith("GET /alarm-radio "));
        // All seven days are set, so the next ring held by AlarmManager is the alarm's own next
        // time.
        assertEquals(alarm.nextTimeInMillis(), alarmManager().peekNextScheduledAlarm().getTriggerAtMs());

        activity.findViewById(R.id.b_postpone).performClick();
        assertEquals("Alarm postponed by 10 minutes", ShadowToast.getTextOfLatestToast());
        assertEquals(AppUtils.calendarAfterMinutes(10).getTimeInMillis(), alarmManager().peekNextScheduledAlarm().getTriggerAtMs());
        assertTrue(activity.isFinishing());
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anAlarmWhoseRadioWasDeletedShowsNoRadioNameAndPlaysTheCurrentRadio() throws InterruptedException {
        String url = "http://127.0.0.1:" + server.getLocalPort() + "/current-radio";
        // The last radio is set before the alarm's radio is deleted, so the alarm falls back to
        // playing Local Two.
        AppPrefs.setLastRadioId(app, MyApplication.getDependencies().insert(new RadioSource("Local Two", url, url, "")).getId());
        MyApplication.getDependencies().delete(alarm.getRadio());
        AlarmActivity activity = ring();

        assertEquals("", ((TextView) activity.findViewById(R.id.tv_radio_name)).getText().toString());
        assertTrue(firstRequest().startsWith("GET /current-radio "));
    }

    @Test
    public void stopTurnsOffAnAlarmThatRingsOnce() {
        // This test sets no days, so ringing disables the alarm at once.
        AlarmActivity activity = ring();
        assertFalse(new AlarmItem(alarm.getId()).isEnabled());

        activity.findViewById(R.id.b_cancel).performClick();
        assertEquals("Alarm turned off", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // Nothing stays scheduled, since an alarm that rings once is not scheduled again.
        assertTrue(alarmManager().getScheduledAlarms().isEmpty());
    }
}
