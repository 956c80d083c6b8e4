/*
 * Keeps one alarm's settings in fields, loads them from a row map of the alarms table and writes
 * them back as ContentValues through the app's dependencies. The days round-trip through a
 * comma-joined text column. Scheduling works from nextTimeInMillis, which turns the time and days
 * into the next ring instant, and the id links the stored row with its AlarmManager alarm for
 * cancelling on disable and delete.
 */
package app.radio.model;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.cylerex.roradiopro.R;
import com.cylerex.skradiopro.MyApplication;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;

import app.radio.AppPrefs;
import app.radio.AppUtils;
import app.radio.db.DbRecord;

/**
 * One radio alarm of the alarms table: a name, the radio it plays, its time, its days (0 = Monday
 * to 6 = Sunday; none means it rings once), the volume in percent, the postpone minutes and
 * whether it is enabled. Its id is also the request code of its AlarmManager alarm.
 */
public class AlarmItem extends DbEntity implements DbRecord {
    /**
     * Left at 0 by the no-argument constructor.
     */
    private int id;
    private String name;
    private RadioSource radio;
    private int hour;
    private int minute;
    private Integer[] days;
    private int volume;
    private int postponeMinutes;
    private boolean enabled;

    /** A new alarm: 07:00 once, with the last played radio, at half volume, postponed by 5 minutes. */
    public AlarmItem() {
        name = "";
        // The last played radio is looked up among all stored ones; if it is gone, radio may be
        // null, which toContentValues writes as 0.
        radio = AppUtils.findRadioById(AppPrefs.getLastRadioId(), RadioSource.listAll());
        hour = 7;
        days = new Integer[0];
        volume = 50;
        postponeMinutes = 5;
        enabled = true;
    }

    /** Loads the stored alarm of this id. */
    public AlarmItem(int id) {
        // The id is set before loadRow, which receives this record to find its row.
        this.id = id;
        read(MyApplication.getDependencies().loadRow(this));
    }

    private AlarmItem(HashMap<String, String> row) {
        // Rows from select carry the id column, so the id is read here and the rest is shared with
        // the loading constructor through read.
        id = Integer.parseInt(row.get(getIdColumn()));
        read(row);
    }

    /**
     * Every numeric column goes through Integer.parseInt, so a missing or non-numeric value throws
     * NumberFormatException; enabled is true only for exactly 1.
     */
    private void read(HashMap<String, String> row) {
        name = row.get("name");
        radio = AppUtils.findRadioById(Integer.parseInt(row.get("id_radio_source")), RadioSource.listAll());
        hour = Integer.parseInt(row.get("hour"));
        minute = Integer.parseInt(row.get("minute"));
        days = parseDays(row.get("days"));
        volume = Integer.parseInt(row.get("volume"));
        postponeMinutes = Integer.parseInt(row.get("postpone_minutes"));
        enabled = 1 == Integer.parseInt(row.get("enabled"));
    }

    /** Days are stored as their numbers joined by commas, e.g. "0,4". */
    private static Integer[] parseDays(String text) {
        // Null or empty text means no days, which makes the alarm ring once.
        if (TextUtils.isEmpty(text)) {
            return new Integer[0];
        }
        String[] parts = text.split(",");
        Integer[] days = new Integer[parts.length];
        for (int i = 0; i < parts.length; i++) {
            // Parts are parsed in their stored order, so "0,4" gives [0, 4].
            days[i] = Integer.parseInt(parts[i]);
        }
        return days;
    }

    /** Every stored alarm, by time. */
    public static List<AlarmItem> listAll() {
        List<AlarmItem> alarms = new ArrayList<>();
        // The query orders by hour then minute, so 06:30 comes before 07:00 whatever the insert
        // order.
        for (HashMap<String, String> row : MyApplication.getDependencies().select("alarms", null, null, "hour, minute")) {
            alarms.add(new AlarmItem(row));
        }
        return alarms;
    }

    /**
     * The days on which the enabled alarms ring, as AppUtils.formatDays writes them; an alarm that
     * rings once counts on the day it will ring. Empty when no alarm is enabled.
     */
    public static String getActiveDaysText() {
        // A TreeSet keeps the days sorted and drops repeats, so two alarms on Monday count once.
        TreeSet<Integer> activeDays = new TreeSet<>();
        for (AlarmItem alarm : listAll()) {
            if (!alarm.isEnabled()) {
                continue;
            }
            if (alarm.days.length == 0) {
                // The once-only alarm's next ring decides its day; e.g. Saturday (7) gives (7 + 5)
                // % 7 = 5.
                Calendar next = Calendar.getInstance();
                next.setTimeInMillis(alarm.nextTimeInMillis());
                // Calendar counts from 1 = Sunday: Monday (2) gives 0, Sunday (1) gives 6.
                activeDays.add((next.get(Calendar.DAY_OF_WEEK) + 5) % 7);
            }
            for (Integer day : alarm.days) {
                activeDays.add(day);
            }
        }
        return activeDays.isEmpty() ? "" : AppUtils.formatDays(activeDays.toArray());
    }

    /** The next time this alarm rings: the nearest of its days, or the next such time if it has none. */
    public long nextTimeInMillis() {
        if (days.length == 0) {
            return AppUtils.nextTimeInMillis(hour, minute);
        }
        // Starting from Long.MAX_VALUE lets the first day win, then each later one only if it
        // rings sooner; with days [0, 4] on a Wednesday, the Friday time is smaller and returned.
        long next = Long.MAX_VALUE;
        for (Integer day : days) {
            next = Math.min(next, AppUtils.nextWeekdayTimeInMillis(day, hour, minute));
        }
        return next;
    }

    /**
     * Schedules the alarm for its next time. Returns the message to show when AlarmManager refuses
     * it, otherwise null.
     */
    public String schedule(Context context) {
        try {
            // Only SecurityException is turned into a message; any other exception from scheduling
            // propagates.
            AppUtils.scheduleAlarm(nextTimeInMillis(), id);
        } catch (SecurityException e) {
            return context.getString(R.string.alarm_not_scheduled);
        }
        return null;
    }

    public void enable() {
        // Only the flag is stored; schedule must be called for the alarm to ring.
        enabled = true;
        save();
    }

    public void disable() {
        // Saved first, then the pending alarm under the same id is cancelled.
        enabled = false;
        save();
        AppUtils.cancelAlarm(id);
    }

    /** Inserts a new alarm, updates a stored one. */
    public void save() {
        MyApplication.getDependencies().save(this);
    }

    public void delete() {
        // Cancelled while the id still names the stored alarm, then the row is deleted.
        AppUtils.cancelAlarm(id);
        MyApplication.getDependencies().delete(this);
    }

    public String getTimeText() {
        // Two-digit fields: hour 7, minute 5 gives "07:05".
        return String.format("%02d:%02d", hour, minute);
    }

    public String getDaysText() {
        return AppUtils.formatDays(days);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** Null when the alarm's radio is no longer stored. */
    public RadioSource getRadio() {
        return radio;
    }

    public void setRadio(RadioSource radio) {
        this.radio = radio;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setTime(int hour, int minute) {
        this.hour = hour;
        this.minute = minute;
    }

    public Integer[] getDays() {
        // Returns the array itself, so changes by the caller reach this alarm.
        return days;
    }

    public void setDays(Integer[] days) {
        this.days = days;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public int getPostponeMinutes() {
        return postponeMinutes;
    }

    public void setPostponeMinutes(int postponeMinutes) {
        this.postponeMinutes = postponeMinutes;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public String getSlug() {
        return AppUtils.toAlphanumeric(name.toLowerCase());
    }

    @Override
    public String getTableName() {
        return "alarms";
    }

    @Override
    public String getIdColumn() {
        return "id_alarm";
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("name", name);
        // A missing radio is stored as id 0.
        values.put("id_radio_source", radio != null ? radio.getId() : 0);
        values.put("hour", hour);
        values.put("minute", minute);
        // Joins as "0,4", the form parseDays reads; no days join to an empty text, which reads
        // back as no days.
        values.put("days", TextUtils.join(",", days));
        values.put("volume", volume);
        values.put("postpone_minutes", postponeMinutes);
        // Stored as 1 or 0, matching read's test for 1.
        values.put("enabled", enabled ? 1 : 0);
        return values;
    }
}
