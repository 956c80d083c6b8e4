/*
 * Collects static helpers used across the radio app: text and day formatting, date arithmetic for
 * alarms, alarm scheduling and cancelling through AlarmManager, dialogs, connectivity and
 * call-state checks, and analytics events. An alarm is keyed by one integer id, used both as the
 * PendingIntent request code and as the "id_schedule" extra delivered to AlarmStartReceiver.
 * scheduleAlarm and cancelAlarm must therefore be given the same id to refer to the same alarm.
 * Days use 0 = Monday up to 6 = Sunday; nextWeekdayTimeInMillis converts them with
 * toCalendarDayOfWeek, and shortWeekdayName repeats that formula inline. Helpers without a context
 * parameter use the application context from MyApplication.
 */
package app.radio;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.cylerex.roradiopro.R;
import com.cylerex.skradiopro.Activities.BlankActivity;
import com.cylerex.skradiopro.MyApplication;
import com.cylerex.skradiopro.Services.AlarmStartReceiver;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.analytics.FirebaseAnalytics;


import java.text.DateFormatSymbols;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import ui.DialogBuilder;

import app.radio.model.RadioSource;

public class AppUtils {

    /**
     * NFD decomposition splits accents off their letters so they can be dropped, and then every
     * character other than an ASCII letter or digit is removed; e.g. "Radio Zürich 1" becomes
     * "RadioZurich1".
     */
    public static String toAlphanumeric(String str) {
        //Remove accents
        str = Normalizer.normalize(str, Normalizer.Form.NFD);
        str = str.replaceAll("\\p{InCombiningDiacriticalMarks}+", "");

        //remove all non-alphanumeric characters
        str = str.replaceAll("[^a-zA-Z0-9]", "");
        return str;
    }

    public static void removeNonFavourites(List<RadioSource> radios) {
        // Walking from the end means a removal only shifts elements already visited, so no entry
        // is skipped.
        for (int i = radios.size() - 1; i >= 0; --i) {
            if (!radios.get(i).isFavourite())
                radios.remove(i);
        }
    }

    public static void scheduleAlarm(long time, int id) {

        Context context = MyApplication.getAppContext();

        Intent startIntent = new Intent(context, AlarmStartReceiver.class);
        startIntent.putExtra("id_schedule", id);
        // Using the id as the request code keeps one PendingIntent per alarm, and
        // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the same id.
        PendingIntent pendingAlarmIntent = PendingIntent.getBroadcast(
                context, id, startIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        scheduleExactAlarm(time, pendingAlarmIntent);
    }

    private static void scheduleExactAlarm(long time, PendingIntent alarmIntent) {

        Context context = MyApplication.getAppContext();
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On Android M and later this variant still fires while the device is idle in Doze;
            // older versions use the plain exact alarm.
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, alarmIntent);
        } else {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, time, alarmIntent);
        }

        // Registering the same PendingIntent again replaces the alarm set just above, so the alarm
        // clock entry is the one left in effect, and the system shows it as the upcoming alarm.
        setAlarmClock(alarmManager, time, alarmIntent);
    }

    public static void sendFeedbackEmail(Context context, String subject, String text, String title) {

        Intent sendTo = createFeedbackIntent(context, subject, text);

        // When no app handles the mailto intent, nothing is started, which avoids the exception
        // startActivity would throw.
        if (sendTo.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(Intent.createChooser(sendTo, title));
        }
    }

    public static void cancelAlarm(int id) {

        Context context = MyApplication.getAppContext();
        Intent intent = new Intent(context, AlarmStartReceiver.class);
        // This intent carries no extra, but extras are ignored when PendingIntents are matched, so
        // the same component and request code id find the one created by scheduleAlarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }

    /** Translates days which are numbered with 0 = monday to Calendar.DAY_OF_WEEK. */
    public static int toCalendarDayOfWeek(int day) {
        // Input uses 0 = Monday. E.g. 0 gives 2 = Calendar.MONDAY, 5 gives 7 = Calendar.SATURDAY
        // and 6 gives 1 = Calendar.SUNDAY.
        return (day + 1) % 7 + 1;
    }

    private static void setAlarmClock(AlarmManager alarmManager, long time, PendingIntent alarmIntent) {

        // The same broadcast intent also serves as the show intent, which the system offers for
        // viewing the alarm from its alarm display.
        AlarmManager.AlarmClockInfo alarmClockInfo = new AlarmManager.AlarmClockInfo(time, alarmIntent);
        alarmManager.setAlarmClock(alarmClockInfo, alarmIntent);
    }

    /**
     * Runs when the only button of the no-radios dialog is pressed: it closes the dialog and then
     * starts BlankActivity from the application context.
     */
    private static void onNoRadiosDismissed(MaterialDialog dialog, @SuppressWarnings("unused") DialogAction which) {
        dialog.dismiss();

        Context context = MyApplication.getAppContext();
        BlankActivity.start(context);
    }

    private static Intent createFeedbackIntent(Context context, String subject, String text) {
        Intent sendTo = new Intent(Intent.ACTION_SENDTO);

        sendTo.setType("message/rfc822");
        // An empty mailto URI together with ACTION_SENDTO limits the chooser to email apps; the
        // recipient comes from the developer_email resource.
        sendTo.setData(new Uri.Builder().scheme("mailto").build());
        sendTo.putExtra(Intent.EXTRA_EMAIL, new String[] {context.getString(R.string.developer_email)});
        sendTo.putExtra(Intent.EXTRA_SUBJECT, subject);
        sendTo.putExtra(Intent.EXTRA_TEXT, text);
        return sendTo;
    }

    public static void showNoRadiosDialog(Context context) {

        // The dialog cannot be cancelled, so the OK button, which leads on to BlankActivity, is
        // the only way out; the warning text embeds the developer email address.
        new DialogBuilder(context)
            .content(context.getString(R.string.no_radios_warning,
                    context.getString(R.string.developer_email)))
            .positiveText(R.string.ok)
            .cancelable(false)
            .onPositive((dialog, which) -> onNoRadiosDismissed(dialog, which))
            .show();
    }

    public static void showDialog(MaterialDialog dialog) {
        dialog.show();
    }

    public static void resizeDialogToWrapContent(Dialog dialog) {

        WindowManager.LayoutParams layLp = new WindowManager.LayoutParams();
        // Copies the window's current attributes so that only width and height change; the dialog
        // must already have a window.
        layLp.copyFrom(dialog.getWindow().getAttributes());
        layLp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layLp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(layLp);
    }

    public static int getStringIdentifier(Context context, String name) {
        // Looks up a string resource in this package by its name and returns 0 when none exists.
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }

    public static RadioSource findRadioById(int id, List<RadioSource> radios) {

        // A null list, or an id with no match, gives null; when several radios share the id, the
        // first one wins.
        if (radios != null) {
            for (RadioSource radio : radios) {
                if (radio.getId() == id)
                    return radio;
            }
        }

        return null;
    }

    public static int indexOfRadio(List<RadioSource> radios, RadioSource radio) {

        for (int i = 0; i < radios.size(); ++i) {
            // Matches by name, not by id, and returns the first index with an equal name, or -1
            // when there is none.
            if (radios.get(i).getName().equals(radio.getName())) {
                return i;
            }
        }

        return -1;
    }

    public static String formatDays(Object[] days) {

        StringBuilder sb = new StringBuilder();
        Context context = MyApplication.getAppContext();
        // Days are 0 = Monday integers. Null or empty gives the "never" text, and seven entries
        // are taken as every day.
        if (days == null || days.length == 0) {
            sb.append(context.getString(R.string.never));
        } else if (days.length == 7) {
            sb.append(context.getString(R.string.daily));
        } else {
            List<Integer> dayList = new ArrayList<>();
            // Every element must be an Integer, otherwise this cast throws ClassCastException.
            for (Object day : days) dayList.add((Integer) day);

            // Exactly {5, 6} is Saturday and Sunday, and five days without either of them are
            // Monday to Friday. Any other set is sorted and joined with commas, e.g. [4, 0, 2]
            // gives the short names for Monday, Wednesday and Friday in that order.
            if (dayList.size() == 2 && dayList.contains(5) && dayList.contains(6)) {
                sb.append(context.getString(R.string.weekend));
            } else if (dayList.size() == 5 && !dayList.contains(5) && !dayList.contains(6)) {
                sb.append(context.getString(R.string.working_days));
            } else {
                Collections.sort(dayList);
                String separator = "";
                for (Integer day: dayList) {
                    sb.append(separator).append(shortWeekdayName(day));
                    separator = ",";
                }
            }
        }

        return sb.toString();
    }

    public static long nextTimeInMillis(int hour, int minutes) {

        Calendar now = Calendar.getInstance();
        Calendar nextDate = (Calendar) now.clone();
        nextDate.set(Calendar.HOUR_OF_DAY, hour);
        nextDate.set(Calendar.MINUTE, minutes);
        nextDate.set(Calendar.SECOND, 0);
        nextDate.set(Calendar.MILLISECOND, 0);

        // advancing the day if the start time is already passed
        if (nextDate.compareTo(now) <= 0) {
            // An equal time counts as already passed, so at exactly 07:30 a request for 07:30
            // gives 07:30 tomorrow.
            nextDate.add(Calendar.DAY_OF_MONTH, 1);
        }

        return nextDate.getTimeInMillis();
    }

    public static long nextWeekdayTimeInMillis(int day, int hour, int minutes) {

        Calendar now = Calendar.getInstance();
        Calendar nextDate = (Calendar) now.clone();
        // Setting DAY_OF_WEEK moves the date within the current calendar week, which can land
        // before today. For example, on a Wednesday, day 0 (Monday) at 08:00 gives a past date in
        // a Monday-first week, and the check below then adds seven days.
        nextDate.set(Calendar.DAY_OF_WEEK, AppUtils.toCalendarDayOfWeek(day));
        nextDate.set(Calendar.HOUR_OF_DAY, hour);
        nextDate.set(Calendar.MINUTE, minutes);
        nextDate.set(Calendar.SECOND, 0);
        nextDate.set(Calendar.MILLISECOND, 0);

        // advancing the week if the start time is already passed
        if (nextDate.compareTo(now) <= 0) {
            nextDate.add(Calendar.DAY_OF_MONTH, 7);
        }

        return nextDate.getTimeInMillis();
    }

    public static String shortWeekdayName(int day) {
        // day is numbered with 0 = monday
        final String[] weekdays = new DateFormatSymbols().getShortWeekdays();
        // The short-weekday array is indexed by Calendar day constants with slot 0 unused, hence
        // the same formula as toCalendarDayOfWeek. Names come from the default locale and are cut
        // to at most two characters.
        String name = weekdays[(day + 1) % 7 + 1];
        int length = Math.min(name.length(), 2);
        return name.substring(0, length);
    }

    public static String formatDuration(long time) {

        // The input is in milliseconds, and hours wrap at 24, so whole days are dropped. The hours
        // part appears only when above zero: 3,725,000 gives "01:02:05" and 65,000 gives "01:05".
        final int secondsToGo = (int) (time / 1000) % 60;
        final int minutesToGo = (int) ((time / (1000*60)) % 60);
        final int hoursToGo = (int) ((time / (1000*60*60)) % 24);

        return (hoursToGo > 0 ? String.format("%02d", hoursToGo) + ":" : "") +
                String.format("%02d", minutesToGo) + ':' + String.format("%02d", secondsToGo);
    }

    public static Calendar calendarAfterMinutes(int minutesToGo) {

        Calendar c = Calendar.getInstance();
        // Seconds and milliseconds are zeroed before adding, so the result falls on a whole
        // minute; at 10:15:42, adding 30 gives 10:45:00.
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.MINUTE, minutesToGo);
        return c;
    }

    public static String getStoreName(Context context) {
        return context.getString(R.string.store_name);
    }

    /** Returns true if the active network is currently connected. */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager con = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = con.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager con = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);

        // A device without Wi-Fi returns no info here, which counts as not connected.
        NetworkInfo networkInfo = con.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return networkInfo != null && networkInfo.isConnected();
    }

    public static boolean isPhoneInCall(Context context) {
        int callState = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
                .getCallState();
        // Both ringing and an active call count as being in a call.
        return callState != TelephonyManager.CALL_STATE_IDLE;
    }

    public static boolean isGooglePlayServicesAvailable(Context context) {
        // Any result other than SUCCESS, such as missing or out-of-date services, gives false.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context)
                == ConnectionResult.SUCCESS;
    }

    public static void logAnalyticsEvent(Context context, String name) {

        FirebaseAnalytics fbAnalytics = FirebaseAnalytics.getInstance(context);
        // Events sent this way carry no parameters.
        fbAnalytics.logEvent(name, new Bundle());
    }

    public static void logAnalyticsEventWithParam(Context context, String name,
                                                  String paramName, String param) {
        Bundle params = new Bundle();
        params.putString(paramName, param);

        FirebaseAnalytics fbAnalytics = FirebaseAnalytics.getInstance(context);
        fbAnalytics.logEvent(name, params);
    }

    public static void logViewItem(String itemName) {

        Context context = MyApplication.getAppContext();
        Bundle params = new Bundle();
        // item_name is always the fixed text "Action Triggered", and the caller's label goes in
        // "content".
        params.putString("item_name", "Action Triggered");
        params.putString("content", itemName);

        FirebaseAnalytics fbAnalytics = FirebaseAnalytics.getInstance(context);
        fbAnalytics.logEvent("view_item", params);
    }

    public static void logTimerMinutes(int minutes) {

        Context context = MyApplication.getAppContext();
        Bundle params = new Bundle();
        params.putInt("minutes", minutes);

        FirebaseAnalytics fbAnalytics = FirebaseAnalytics.getInstance(context);
        fbAnalytics.logEvent("timer_minutes", params);
    }

    public static void logThemeChanged(String themeName) {
        logAnalyticsEventWithParam(MyApplication.getAppContext(),
                "theme_changed",
                "theme_name", themeName);
    }

}
