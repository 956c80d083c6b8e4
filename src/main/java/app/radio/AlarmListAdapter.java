/*
 * Binds a list of alarm entries to list rows and turns row interactions into alarm actions.
 * getView inflates a row from the layout id given at construction and fills whichever name, radio,
 * time and days views that layout contains. It also wires the row's switch and click. Toggling the
 * switch enables and schedules, or disables, the entry the row was bound to, and a click is
 * forwarded to the hosting settings activity. The adapter reads the caller's list directly, not a
 * copy of it.
 */
package app.radio;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.cylerex.roradiopro.R;
import com.cylerex.skradiopro.Activities.AlarmSettingsActivity;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.List;

import toasts.ToastUtils;

import app.radio.model.AlarmItem;

public class AlarmListAdapter extends BaseAdapter {

    private final List<AlarmItem> alarms;
    private final Context context;
    private final int itemLayoutId;

    public AlarmListAdapter(Context context, List<AlarmItem> alarms, int itemLayoutId) {
        this.alarms = alarms;
        this.context = context;
        this.itemLayoutId = itemLayoutId;
    }

    @Override
    public int getCount() {
        return alarms.size();
    }

    @Override
    public Object getItem(int position) {
        return alarms.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so an id only stays tied to one alarm while the list
        // order is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row from itemLayoutId, so the null checks below let one adapter
        // serve layouts that leave out some of these views.
        convertView = LayoutInflater.from(context).inflate(itemLayoutId, parent, false);
        convertView.setLongClickable(true);
        convertView.setClickable(true);

        final AlarmItem entry = alarms.get(position);

        if (convertView.findViewById(R.id.tv_alarm_name) != null) {
            TextView tvAlarmName = convertView.findViewById(R.id.tv_alarm_name);
            tvAlarmName.setText(entry.getName());
        }

        if (convertView.findViewById(R.id.tv_radio_name) != null) {
            TextView tvRadioName = convertView.findViewById(R.id.tv_radio_name);
            // An entry without a radio shows an empty station name instead of failing on null.
            tvRadioName.setText(entry.getRadio() != null ? entry.getRadio().getName() : "");
        }

        if (convertView.findViewById(R.id.tv_alarm_time) != null) {
            TextView tvAlarmTime = convertView.findViewById(R.id.tv_alarm_time);
            tvAlarmTime.setText(entry.getTimeText());
        }

        if (convertView.findViewById(R.id.tv_alarm_days) != null) {
            TextView tvAlarmDays = convertView.findViewById(R.id.tv_alarm_days);
            tvAlarmDays.setText(entry.getDaysText());
        }

        if (convertView.findViewById(R.id.sb_alarm_switch) != null) {
            SwitchButton switchButton = convertView.findViewById(R.id.sb_alarm_switch);
            // The state is set before the listener is attached, so filling the row does not run
            // onAlarmSwitchChanged.
            switchButton.setCheckedImmediately(entry.isEnabled());
            switchButton.setOnCheckedChangeListener(
                    (buttonView, isChecked) -> onAlarmSwitchChanged(entry, buttonView, isChecked));
        }

        convertView.setOnClickListener(view -> onAlarmClicked(entry, view));
        return convertView;
    }

    /**
     * Checking the switch enables the entry and asks it to schedule itself with the context. A
     * non-null result from schedule is treated as an error text and shown as an alert toast.
     * Unchecking only disables the entry.
     */
    private void onAlarmSwitchChanged(AlarmItem entry, CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            entry.enable();
            String errorMessage = entry.schedule(context);
            if (errorMessage != null) {
                ToastUtils.createAlertToast(context, errorMessage).show();
            }
        } else {
            entry.disable();
        }
    }

    /**
     * Opens the editor only when the adapter was built with an AlarmSettingsActivity as its
     * context; with any other context a click does nothing.
     */
    private void onAlarmClicked(AlarmItem entry, View view) {
        if (context instanceof AlarmSettingsActivity) {
            ((AlarmSettingsActivity) context).openEditAlarm(entry);
        }
    }
}
