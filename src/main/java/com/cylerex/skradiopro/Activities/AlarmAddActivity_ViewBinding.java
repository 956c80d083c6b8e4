/*
 * Extends the shared alarm form binding with the save icon, whose tap calls onClickCreateAlarm.
 */
package com.cylerex.skradiopro.Activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylerex.roradiopro.R;

public class AlarmAddActivity_ViewBinding extends AlarmFormActivity_ViewBinding {
    public AlarmAddActivity_ViewBinding(final AlarmAddActivity target, View view) {
        // The base constructor runs first, binding every common form view and handler before the
        // save action is attached.
        super(target, view);
        Utils.findRequiredView(view, R.id.iv_save, "method 'onClickCreateAlarm'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickCreateAlarm(view);
            }
        });
    }
}
