/*
 * Connects AlarmSettingsActivity to its layout: the alarm list view is stored in alarmsList, the
 * back icon calls onClickCloseActivity, and the fab view calls onClickStartAlarmAddActivity.
 */
package com.cylerex.skradiopro.Activities;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylerex.roradiopro.R;

public class AlarmSettingsActivity_ViewBinding implements Unbinder {
    public AlarmSettingsActivity_ViewBinding(final AlarmSettingsActivity target, View view) {
        // findRequiredViewAsType throws unless lv_alarms exists and is a ListView.
        target.alarmsList = Utils.findRequiredViewAsType(view, R.id.lv_alarms, "field 'alarmsList'", ListView.class);
        Utils.findRequiredView(view, R.id.iv_back, "method 'onClickCloseActivity'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickCloseActivity(view);
            }
        });
        // fab only gets a click listener here; it is not kept as a field.
        Utils.findRequiredView(view, R.id.fab, "method 'onClickStartAlarmAddActivity'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickStartAlarmAddActivity(view);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
