/*
 * Launches the splash screen from a launcher intent twice within one test. The first launch must
 * store the radio list, show an update message and count the launch. The second must store nothing
 * more, show no message, raise the count and keep the first launch time.
 */
package com.cylerex.skradiopro.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;


import com.cylerex.roradiopro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.radio.model.KeyValueStore;
import app.radio.model.RadioSource;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /** Launches the splash screen and waits for it to open the main screen; returns its info text. */
    private static String launch() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        TextView info = splash.findViewById(R.id.tv_splash_info);
        String shown = "";
        // Polls at most 1000 rounds until the splash screen starts another activity. Each round
        // advances the fake clock 10 ms and sleeps 10 ms of real time so work on other threads can
        // progress, which caps the wait near 10 s of fake time.
        for (int i = 0; i < 1000 && shadowOf(splash).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
            // Keeps the last non-empty text seen, so a message shown only while loading is still
            // returned after it is cleared. An empty result means no text appeared in any round.
            shown = info.getText().length() > 0 ? info.getText().toString() : shown;
        }
        // If the loop runs out without a started activity, getNextStartedActivity returns null and
        // this line throws.
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        return shown;
    }

    @Test
    public void firstStartStoresTheRadiosAndLaterStartsGoStraightOn() throws InterruptedException {
        assertEquals("Updating the radio list…", launch());
        int stored = RadioSource.listAll().size();
        // Only a lower bound is checked, and the exact count is kept to compare against the second
        // launch.
        assertTrue(stored > 100);
        assertEquals("1", new KeyValueStore("key_total_launches").getValue());
        String firstLaunch = new KeyValueStore("key_last_launch").getValue();
        assertFalse("0".equals(firstLaunch));

        // Within one test the application and its stores persist, so this launch sees the radios
        // and launch data written by the first.
        assertEquals("", launch());
        assertEquals(stored, RadioSource.listAll().size());
        assertEquals("2", new KeyValueStore("key_total_launches").getValue());
        assertEquals(firstLaunch, new KeyValueStore("key_last_launch").getValue());
    }
}
