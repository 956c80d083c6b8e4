/*
 * Reads and writes a few app settings in the private shared preferences file "RoRadioPrefs", with
 * every key taken from a string resource. Getters without a context parameter use the
 * application-wide context from MyApplication. Each getter returns a fixed default when nothing is
 * stored: 0 for the radio id, the timer minutes and the timer time, and true for high quality.
 * Setters use apply, so later reads of the same preferences see the new value at once while the
 * write to disk happens in the background.
 */
package app.radio;

import android.content.Context;
import android.content.SharedPreferences;

import com.cylerex.roradiopro.R;
import com.cylerex.skradiopro.MyApplication;

import app.radio.model.RadioSource;

public class AppPrefs {

    /**
     * A new RadioSource is built from the stored id on every call, including id 0 when nothing was
     * saved.
     */
    public static RadioSource getLastRadio() {

        int id = getLastRadioId();
        return new RadioSource(id);
    }

    public static int getLastRadioId() {

        Context context = MyApplication.getAppContext();
        // Without an application context the stored value cannot be read, so 0 is returned as if
        // nothing had been saved.
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences("RoRadioPrefs", Context.MODE_PRIVATE);
            return prefs.getInt(context.getString(R.string.key_prefs_last_radio_id), 0);
        }

        return 0;
    }

    public static int getLastUsedTimerMinutes() {

        Context context = MyApplication.getAppContext();
        SharedPreferences prefs = context.getSharedPreferences("RoRadioPrefs", Context.MODE_PRIVATE);
        return prefs.getInt(context.getString(R.string.key_last_used_timer_minutes), 0);
    }

    public static boolean isHqEnabled(Context context) {

        SharedPreferences prefs = context.getSharedPreferences("RoRadioPrefs", Context.MODE_PRIVATE);
        // High quality counts as on until it is explicitly switched off.
        return prefs.getBoolean(context.getString(R.string.key_hq_set), true);
    }

    public static long getTimerTime() {

        Context context = MyApplication.getAppContext();
        SharedPreferences prefs = context.getSharedPreferences("RoRadioPrefs", Context.MODE_PRIVATE);
        return prefs.getLong(context.getString(R.string.key_timer_time), 0);
    }

    /** Stores in shared preferences id of the radio that was played last. */
    public static void setLastRadioId(Context context, int radioId) {
        SharedPreferences prefs = context.getSharedPreferences("RoRadioPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(context.getString(R.string.key_prefs_last_radio_id), radioId);
        editor.apply();
    }

    public static void setLastUsedTimerMinutes(Context context, int minutes) {
        SharedPreferences prefs = context.getSharedPreferences("RoRadioPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(context.getString(R.string.key_last_used_timer_minutes), minutes);
        editor.apply();
    }

    public static void setHqEnabled(Context context, boolean enabled) {
        SharedPreferences prefs = context.getSharedPreferences("RoRadioPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(context.getString(R.string.key_hq_set), enabled);
        editor.apply();
    }

    public static void setTimerTime(Context context, long time) {
        SharedPreferences prefs = context.getSharedPreferences("RoRadioPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(context.getString(R.string.key_timer_time), time);
        editor.apply();
    }
}
