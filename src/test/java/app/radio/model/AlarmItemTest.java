/*
 * Saves alarms at 6:30 with chosen days and an enabled state. It checks nextTimeInMillis against
 * the AppUtils helpers, and getActiveDaysText against formatDays as alarms are added.
 */
package app.radio.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Calendar;
import java.util.TreeSet;

import app.radio.AppUtils;

/** An alarm's next ring and the active days that the main screen shows. */
@RunWith(RobolectricTestRunner.class)
public class AlarmItemTest {

    private static AlarmItem storeAlarm(boolean enabled, Integer... days) {
        AlarmItem alarm = new AlarmItem();
        alarm.setTime(6, 30);
        alarm.setDays(days);
        alarm.setEnabled(enabled);
        alarm.save();
        return alarm;
    }

    @Test
    public void nextTimeIsTheNearestOfItsDaysOrTheNextSuchTimeWithoutDays() {
        AlarmItem alarm = storeAlarm(true, 1, 5);
        // The alarm is reloaded by id, so its days must survive saving; with days 1 and 5, the
        // next ring is whichever of those weekdays comes first.
        assertEquals(Math.min(AppUtils.nextWeekdayTimeInMillis(1, 6, 30), AppUtils.nextWeekdayTimeInMillis(5, 6, 30)),
                new AlarmItem(alarm.getId()).nextTimeInMillis());
        assertEquals(AppUtils.nextTimeInMillis(6, 30), storeAlarm(true).nextTimeInMillis());
    }

    @Test
    public void activeDaysAreTheEnabledAlarmsDaysAndTheDayAnAlarmRingsOnce() {
        assertEquals("", AlarmItem.getActiveDaysText());
        storeAlarm(false, 4);
        assertEquals("", AlarmItem.getActiveDaysText());

        storeAlarm(true, 2);
        storeAlarm(true, 0, 2);
        // Day 4 of the disabled alarm is left out, and day 2, given twice, appears once.
        assertEquals("Mo,We", AlarmItem.getActiveDaysText());

        AlarmItem once = storeAlarm(true);
        Calendar ring = Calendar.getInstance();
        ring.setTimeInMillis(once.nextTimeInMillis());
        // An alarm without days adds the weekday of its next ring, converted to the 0-for-Monday
        // index; the TreeSet sorts it and merges it with 0 and 2.
        Integer[] days = {0, 2, (ring.get(Calendar.DAY_OF_WEEK) + 5) % 7};
        assertEquals(AppUtils.formatDays(new TreeSet<>(Arrays.asList(days)).toArray()),
                AlarmItem.getActiveDaysText());
    }
}
