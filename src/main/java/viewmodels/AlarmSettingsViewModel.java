/*
 * Holds the stored alarms for the alarm list, loaded once at construction and again on
 * reloadAlarms, and deletes them by list position.
 */
package viewmodels;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import java.util.List;

import app.radio.model.AlarmItem;

/**
 * The stored alarms of the alarm list. The list object stays the same until reloadAlarms, so an
 * adapter built on it sees deletions.
 */
public class AlarmSettingsViewModel extends AndroidViewModel {

    private List<AlarmItem> alarms;

    public AlarmSettingsViewModel(Application application) {
        super(application);
        alarms = AlarmItem.listAll();
    }

    public List<AlarmItem> getAlarms() {
        return alarms;
    }

    public void reloadAlarms() {
        alarms = AlarmItem.listAll();
    }

    /** Removes the alarm at this list position, cancelling it. */
    public void deleteAlarm(int position) {
        // The entry leaves the list before its delete runs; a position outside the list throws
        // IndexOutOfBoundsException and deletes nothing.
        alarms.remove(position).delete();
    }
}
