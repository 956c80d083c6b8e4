/*
 * Connects an AlarmActivity to its layout: it fills the radio name, status, time, alarm name and
 * frequency image fields, and sends taps on the cancel and postpone buttons to the activity along
 * with the tapped view.
 */
package com.cylerex.skradiopro.Activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylerex.roradiopro.R;

public class AlarmActivity_ViewBinding implements Unbinder {
    public AlarmActivity_ViewBinding(final AlarmActivity target, View view) {
        // Each lookup throws if the layout lacks the id, so the layout must contain all five views
        // and both buttons.
        target.uiRadioName = Utils.findRequiredViewAsType(view, R.id.tv_radio_name, "field 'uiRadioName'", TextView.class);
        target.uiStatusInfo = Utils.findRequiredViewAsType(view, R.id.tv_status_info, "field 'uiStatusInfo'", TextView.class);
        target.uiTime = Utils.findRequiredViewAsType(view, R.id.tv_alarm_time, "field 'uiTime'", TextView.class);
        target.uiAlarmName = Utils.findRequiredViewAsType(view, R.id.tv_alarm_name, "field 'uiAlarmName'", TextView.class);
        target.uiFrequencyImage = Utils.findRequiredViewAsType(view, R.id.iv_frequency, "field 'uiFrequencyImage'", ImageView.class);
        // These buttons only get listeners and are not stored; DebouncingOnClickListener drops
        // taps that arrive before its post-click reset, so a quick double tap calls the handler
        // once.
        Utils.findRequiredView(view, R.id.b_cancel, "method 'onClickStopRadio'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickStopRadio(view);
            }
        });
        Utils.findRequiredView(view, R.id.b_postpone, "method 'onClickPostpone'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickPostpone(view);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
