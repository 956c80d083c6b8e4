/*
 * Tests AppUtils' time helpers against the current clock: nextWeekdayTimeInMillis for every day
 * index and for a time just passed, formatDays for several sets of days, and calendarAfterMinutes
 * for cutting to the minute. Day indices run from 0 for Monday to 6 for Sunday, as the formatDays
 * cases show.
 */
package app.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/** The day and time rules that alarms are scheduled and shown by. */
@RunWith(RobolectricTestRunner.class)
public class AlarmTimeRulesTest {

    @Test
    public void nextWeekdayTimeIsThatDayAtThatTimeWithinAWeek() {
        Calendar now = Calendar.getInstance();
        Calendar weekLater = Calendar.getInstance();
        weekLater.add(Calendar.DAY_OF_MONTH, 7);
        // Each index from 0 to 6 must map to its Calendar weekday at 6:30, later than now and no
        // more than seven days ahead.
        for (int day = 0; day < 7; day++) {
            Calendar next = Calendar.getInstance();
            next.setTimeInMillis(AppUtils.nextWeekdayTimeInMillis(day, 6, 30));
            assertEquals(AppUtils.toCalendarDayOfWeek(day), next.get(Calendar.DAY_OF_WEEK));
            assertEquals(6, next.get(Calendar.HOUR_OF_DAY));
            assertEquals(30, next.get(Calendar.MINUTE));
            assertTrue(next.after(now) && !next.after(weekLater));
        }

        // this weekday at a minute already passed rings a week later
        Calendar passed = Calendar.getInstance();
        passed.add(Calendar.MINUTE, -1);
        // Converts a Calendar weekday to the 0-for-Monday index: Monday is 2, and (2 + 5) % 7 = 0;
        // Sunday is 1, giving 6.
        int day = (passed.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        Calendar expected = (Calendar) passed.clone();
        expected.set(Calendar.SECOND, 0);
        expected.set(Calendar.MILLISECOND, 0);
        expected.add(Calendar.DAY_OF_MONTH, 7);
        assertEquals(expected.getTimeInMillis(), AppUtils.nextWeekdayTimeInMillis(day,
                passed.get(Calendar.HOUR_OF_DAY), passed.get(Calendar.MINUTE)));
    }

    @Test
    public void daysTextNamesTheUsualSetsAndListsTheOthers() {
        assertEquals("Never", AppUtils.formatDays(new Integer[0]));
        assertEquals("Daily", AppUtils.formatDays(new Integer[]{6, 5, 4, 3, 2, 1, 0}));
        assertEquals("Weekend", AppUtils.formatDays(new Integer[]{6, 5}));
        assertEquals("Working days", AppUtils.formatDays(new Integer[]{4, 0, 1, 2, 3}));
        // The order of the input does not matter; days are listed Monday first, so {6, 2, 0} reads
        // Mo,We,Su.
        assertEquals("Mo,We,Su", AppUtils.formatDays(new Integer[]{6, 2, 0}));
    }

    @Test
    public void postponeTimeIsTheMinutesAfterNowOnTheMinute() {
        long before = System.currentTimeMillis();
        Calendar postponed = AppUtils.calendarAfterMinutes(10);
        assertEquals(0, postponed.get(Calendar.SECOND));
        assertEquals(0, postponed.get(Calendar.MILLISECOND));
        long ahead = postponed.getTimeInMillis() - before;
        // Seconds are dropped, so the ring is between nine and ten minutes ahead; at 12:00:40, for
        // example, it is 12:10:00, 9 minutes 20 seconds away.
        assertTrue(ahead > 9 * 60000 && ahead <= 10 * 60000);
    }
}
