/*
 * Holds one AlarmItem for the add and edit forms and relays between it and the attached
 * AlarmFormView. Either initNewAlarm or loadAlarm must run before any setter or showAlarm, and
 * setView must come before showAlarm or before a picked time arrives, since both write to the
 * view. The setters write straight into the held alarm without touching the view, except setRadio
 * and the time listener, which also update the shown text. Nothing is stored until saveAlarm,
 * which writes the alarm and then schedules or cancels it.
 */
package com.cylerex.skradiopro.ViewModel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import com.cylerex.skradiopro.ViewModel.views.AlarmFormView;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.List;

import app.radio.AppUtils;
import app.radio.model.AlarmItem;
import app.radio.model.RadioSource;

/**
 * The alarm that the add and edit forms change. It outlives the screen, so a recreated form gets
 * it back through showAlarm.
 */
public class AlarmFormViewModel extends AndroidViewModel {

    /**
     * Replaced by each setView call; the view model always talks to the view it was given last.
     */
    private AlarmFormView view;
    private AlarmItem alarm;

    public AlarmFormViewModel(Application application) {
        super(application);
    }

    public void setView(AlarmFormView view) {
        this.view = view;
    }

    public void initNewAlarm() {
        // Keeps an alarm already held, so when a recreated form calls this again its unsaved edits
        // survive.
        if (alarm == null) {
            alarm = new AlarmItem();
        }
    }

    public void loadAlarm(int id) {
        // Same guard as initNewAlarm: a repeated call after recreation does not read the stored
        // values back over the edits.
        if (alarm == null) {
            alarm = new AlarmItem(id);
        }
    }

    /** Shows every value of the alarm in the view. */
    public void showAlarm() {
        view.setAlarmName(alarm.getName());
        view.setTime(alarm.getHour(), alarm.getMinute());
        // An alarm with no radio shows an empty name rather than failing on the missing radio.
        view.setRadioName(alarm.getRadio() != null ? alarm.getRadio().getName() : "");
        view.setVolume(alarm.getVolume());
        view.setPostponeMinutes(alarm.getPostponeMinutes());
        view.setAlarmEnabled(alarm.isEnabled());
        view.setDays(alarm.getDays());
        view.refreshTimePicker();
    }

    public TimePickerDialog.OnTimeSetListener getTimeSetListener() {
        // The seconds argument is ignored; the alarm and the view both get hour and minute, so the
        // form shows the new time without another showAlarm.
        return (picker, hourOfDay, minute, second) -> {
            alarm.setTime(hourOfDay, minute);
            view.setTime(hourOfDay, minute);
        };
    }

    public List<RadioSource> getRadios() {
        return RadioSource.listAll();
    }

    /**
     * The radio must not be null, since its name is read for the view.
     */
    public void setRadio(RadioSource radio) {
        alarm.setRadio(radio);
        view.setRadioName(radio.getName());
    }

    public void setAlarmName(String name) {
        alarm.setName(name);
    }

    public void setVolume(int volume) {
        alarm.setVolume(volume);
    }

    public void setPostponeMinutes(int minutes) {
        alarm.setPostponeMinutes(minutes);
    }

    public void setAlarmEnabled(boolean enabled) {
        alarm.setEnabled(enabled);
    }

    public Integer[] getDays() {
        return alarm.getDays();
    }

    public void setDays(Integer[] days) {
        alarm.setDays(days);
    }

    /** Stores the alarm, then schedules it when enabled and cancels it otherwise. */
    public void saveAlarm() {
        // Saving comes first, so scheduling and cancelling both act on the stored alarm and its
        // id.
        alarm.save();
        if (alarm.isEnabled()) {
            alarm.schedule(getApplication());
        } else {
            AppUtils.cancelAlarm(alarm.getId());
        }
    }

    /**
     * Adding and editing end the same way; whether a row is inserted or updated is decided inside
     * the alarm's save.
     */
    public void updateAlarm() {
        saveAlarm();
    }
}
