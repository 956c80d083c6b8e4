/*
 * Drives the alarm screens under Robolectric: the list, the add form and the edit form, all
 * through clicks and text on their views. Each test starts from two stored radios, stores an alarm
 * where it needs one, builds the activities itself and checks the result in the store, in the
 * shadow alarm manager, in toasts and in the list's rows. The test passes control from list to
 * form by hand. It takes the intent the list started for a result, builds the form from that
 * intent, and later hands a result back to the list so that the list reloads.
 */
package com.cylerex.skradiopro.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylerex.roradiopro.R;
import com.cylerex.skradiopro.MyApplication;
import com.kyleduo.switchbutton.SwitchButton;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import app.radio.model.AlarmItem;
import app.radio.model.RadioSource;

/** The alarm list and its add and edit forms, driven through their views. */
@RunWith(RobolectricTestRunner.class)
public class AlarmScreensTest {

    /**
     * The first stored radio. Alarms stored by the tests point at it, and the list and edit form
     * are expected to show its name.
     */
    private RadioSource radio;

    @Before
    public void storeRadios() {
        // Both radios point at the loopback address. Only the second name contains "other", the
        // text the add form's search types later, so that filter leaves one of the two.
        radio = MyApplication.getDependencies().insert(new RadioSource("Local One", "http://127.0.0.1:9/lq", "http://127.0.0.1:9/hq", ""));
        MyApplication.getDependencies().insert(new RadioSource("Other Local", "http://127.0.0.1:9/b", "http://127.0.0.1:9/b", ""));
    }

    /** Lets ButterKnife's debounced clicks, whose flag is shared by all tests, come back on. */
    @After
    public void idle() {
        ShadowLooper.idleMainLooper();
    }

    /**
     * Saves an alarm for the first radio at 06:30 on days 5 and 6, which the list is expected to
     * show as "Weekend". The flag decides whether the row's switch starts on or off. Tests reload
     * the alarm from the store through the returned item's id.
     */
    private AlarmItem storeAlarm(boolean enabled) {
        AlarmItem alarm = new AlarmItem();
        alarm.setName("Wake up");
        alarm.setRadio(radio);
        alarm.setTime(6, 30);
        alarm.setDays(new Integer[]{5, 6});
        alarm.setEnabled(enabled);
        alarm.save();
        return alarm;
    }

    /**
     * Reads the text of the TextView with this id under the given view. The cast fails if the id
     * names another kind of view, and a missing id ends in a NullPointerException on getText.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * The list is measured and laid out by hand into a 1080 by 1920 box so that its adapter's rows
     * exist as child views before getChildAt reads the top one.
     */
    private static View firstRow(Activity activity) {
        ListView list = activity.findViewById(R.id.lv_alarms);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(0);
    }

    /**
     * Shadow of the application's AlarmManager, from which tests read what the screens scheduled
     * or cancelled.
     */
    private static ShadowAlarmManager alarmManager() {
        return shadowOf((AlarmManager) MyApplication.getAppContext().getSystemService(AlarmManager.class));
    }

    @Test
    public void listSwitchSchedulesLongPressDeletesBackCloses() {
        AlarmItem alarm = storeAlarm(false);
        AlarmSettingsActivity activity = Robolectric.buildActivity(AlarmSettingsActivity.class).setup().get();

        // The row shows the stored days 5 and 6 as "Weekend" and keeps the leading zero of the
        // hour.
        View row = firstRow(activity);
        assertEquals("Wake up", text(row, R.id.tv_alarm_name));
        assertEquals("Local One", text(row, R.id.tv_radio_name));
        assertEquals("06:30", text(row, R.id.tv_alarm_time));
        assertEquals("Weekend", text(row, R.id.tv_alarm_days));

        ((SwitchButton) row.findViewById(R.id.sb_alarm_switch)).performClick();
        // The first click turns the disabled alarm on. The reloaded item must carry the saved
        // flag, and the one scheduled alarm must fire at the time the item itself computes as its
        // next one.
        assertTrue(new AlarmItem(alarm.getId()).isEnabled());
        assertEquals(alarm.nextTimeInMillis(), alarmManager().peekNextScheduledAlarm().getTriggerAtMs());

        ((SwitchButton) row.findViewById(R.id.sb_alarm_switch)).performClick();
        // A second click on the same switch turns the alarm off and must cancel it, leaving
        // nothing scheduled.
        assertFalse(new AlarmItem(alarm.getId()).isEnabled());
        assertTrue(alarmManager().getScheduledAlarms().isEmpty());

        // A long press opens a dialog whose first item deletes. The looper runs after each step so
        // the dialog shows, and then the toast and list refresh happen before the checks.
        row.performLongClick();
        ShadowLooper.idleMainLooper();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowLooper.idleMainLooper();
        assertEquals("Alarm deleted", ShadowToast.getTextOfLatestToast());
        assertTrue(AlarmItem.listAll().isEmpty());
        assertEquals(0, ((ListView) activity.findViewById(R.id.lv_alarms)).getAdapter().getCount());

        // The back arrow finishes the list screen.
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void addFormEditsEveryValueSavesSchedulesAndListReloads() {
        AlarmSettingsActivity list = Robolectric.buildActivity(AlarmSettingsActivity.class).setup().get();
        list.findViewById(R.id.fab).performClick();
        // The add button starts the form for a result. The form is then built from that same
        // intent, so it starts as the list started it.
        Intent addIntent = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(AlarmAddActivity.class.getName(), addIntent.getComponent().getClassName());

        AlarmAddActivity form = Robolectric.buildActivity(AlarmAddActivity.class, addIntent).setup().get();
        // A new alarm defaults to 07:00.
        assertEquals("07:00", text(form.getWindow().getDecorView(), R.id.tv_alarm_time));
        ((MaterialEditText) form.findViewById(R.id.met_alarm_name)).setText("Work");

        // The click opens the picker as a fragment tagged "RadioStartTimepicker". The test then
        // calls the picker's listener with 5:45, the path a confirmed choice takes, and the time
        // label must follow.
        form.findViewById(R.id.tv_alarm_time).performClick();
        ShadowLooper.idleMainLooper();
        TimePickerDialog picker = (TimePickerDialog) form.getSupportFragmentManager().findFragmentByTag("RadioStartTimepicker");
        picker.getOnTimeSetListener().onTimeSet(picker, 5, 45, 0);
        assertEquals("05:45", text(form.getWindow().getDecorView(), R.id.tv_alarm_time));

        form.findViewById(R.id.iv_radio_list).performClick();
        ShadowLooper.idleMainLooper();
        // The radio chooser is a dialog. Its root view is reached from the list inside it, because
        // the search field, clear icon and list all sit under that root.
        View chooser = ShadowAlertDialog.getLatestDialog().findViewById(R.id.rv_radios).getRootView();
        MaterialEditText search = chooser.findViewById(R.id.met_radio_search);
        // Typing filters the list to the one radio whose name holds the text and shows the clear
        // icon. Clearing brings both radios back.
        search.setText("other");
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, chooser.findViewById(R.id.iv_clear).getVisibility());
        RecyclerView radios = chooser.findViewById(R.id.rv_radios);
        assertEquals(1, radios.getAdapter().getItemCount());
        chooser.findViewById(R.id.iv_clear).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, radios.getAdapter().getItemCount());
        // The filter is applied again so the only laid-out row is "Other Local". Clicking that row
        // picks it for the form.
        search.setText("other");
        ShadowLooper.idleMainLooper();
        radios.measure(0, 0);
        radios.layout(0, 0, 1080, 1000);
        radios.getChildAt(0).performClick();
        assertEquals("Other Local", text(form.getWindow().getDecorView(), R.id.tv_radio_name));

        ((SeekBar) form.findViewById(R.id.sb_alarm_volume)).setProgress(80);
        ((MaterialEditText) form.findViewById(R.id.met_alarm_postpone)).setText("10");
        ((SwitchButton) form.findViewById(R.id.sb_alarm_switch)).setChecked(true);
        // Monday and Friday are chosen. The looper runs between the two clicks so the debounce
        // that follows the first click lets the second one through.
        form.findViewById(R.id.tv_monday).performClick();
        ShadowLooper.idleMainLooper();
        form.findViewById(R.id.tv_friday).performClick();
        // Saving finishes the form with RESULT_OK after storing every edited value.
        form.findViewById(R.id.iv_save).performClick();

        assertTrue(form.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        List<AlarmItem> alarms = AlarmItem.listAll();
        assertEquals(1, alarms.size());
        AlarmItem saved = alarms.get(0);
        assertEquals("Work", saved.getName());
        assertEquals("Other Local", saved.getRadio().getName());
        assertEquals("05:45", saved.getTimeText());
        assertEquals(80, saved.getVolume());
        assertEquals(10, saved.getPostponeMinutes());
        assertTrue(saved.isEnabled());
        // Monday and Friday are stored as days 0 and 4, counting from Monday as 0, which fits days
        // 5 and 6 reading as the weekend.
        assertEquals(Arrays.asList(0, 4), Arrays.asList(saved.getDays()));
        assertEquals(saved.nextTimeInMillis(), alarmManager().peekNextScheduledAlarm().getTriggerAtMs());

        // The form's result is handed to the list with the intent the list started. The list must
        // reload and show the new alarm in its top row.
        shadowOf(list).receiveResult(addIntent, Activity.RESULT_OK, new Intent());
        assertEquals("Work", text(firstRow(list), R.id.tv_alarm_name));
    }

    @Test
    public void editFormLoadsTheAlarmAndSaveUpdatesIt() {
        // The alarm is stored enabled, so after the edit it is expected to be scheduled.
        AlarmItem alarm = storeAlarm(true);
        AlarmSettingsActivity list = Robolectric.buildActivity(AlarmSettingsActivity.class).setup().get();
        // Tapping a row starts the edit form for a result, and its intent tells the form which
        // alarm to load.
        firstRow(list).performClick();
        Intent editIntent = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(AlarmEditActivity.class.getName(), editIntent.getComponent().getClassName());

        AlarmEditActivity form = Robolectric.buildActivity(AlarmEditActivity.class, editIntent).setup().get();
        MaterialEditText name = form.findViewById(R.id.met_alarm_name);
        assertEquals("Wake up", name.getText().toString());
        assertEquals("06:30", text(form.getWindow().getDecorView(), R.id.tv_alarm_time));
        assertEquals("Local One", text(form.getWindow().getDecorView(), R.id.tv_radio_name));

        name.setText("Weekend wake up");
        form.findViewById(R.id.iv_save).performClick();
        assertTrue(form.isFinishing());
        // The alarm reloaded by its old id carries the new name, and the count stays at one, so
        // the same alarm was changed rather than a second one added.
        AlarmItem updated = new AlarmItem(alarm.getId());
        assertEquals("Weekend wake up", updated.getName());
        assertEquals(1, AlarmItem.listAll().size());
        assertNotNull(alarmManager().peekNextScheduledAlarm());
    }

    @Test
    public void dayToggleSelectsAndUnselectsTheDay() {
        // Built without an intent, the add form is enough to check the day toggles.
        AlarmAddActivity form = Robolectric.buildActivity(AlarmAddActivity.class).setup().get();
        TextView monday = form.findViewById(R.id.tv_monday);
        // Each day label shows a two-letter name and gives its on or off state in the content
        // description.
        assertEquals("Mo", monday.getText().toString());
        assertEquals("Monday off", monday.getContentDescription());

        // Selecting the day sets a background and unselecting removes it. The looper runs between
        // the clicks so the debounce does not swallow the second one.
        monday.performClick();
        assertEquals("Monday on", monday.getContentDescription());
        assertNotNull(monday.getBackground());
        ShadowLooper.idleMainLooper();
        monday.performClick();
        assertEquals("Monday off", monday.getContentDescription());
        assertEquals(null, monday.getBackground());
    }
}
