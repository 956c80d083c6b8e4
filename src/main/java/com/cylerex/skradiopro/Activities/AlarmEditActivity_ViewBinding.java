/*
 * Same shape as the add binding, but the save icon calls onClickUpdateAlarm, so one layout id
 * serves both forms.
 */
package com.cylerex.skradiopro.Activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylerex.roradiopro.R;

public class AlarmEditActivity_ViewBinding extends AlarmFormActivity_ViewBinding {
    public AlarmEditActivity_ViewBinding(final AlarmEditActivity target, View view) {
        // Super binds the form fields first; only the save handler differs from the add form.
        super(target, view);
        Utils.findRequiredView(view, R.id.iv_save, "method 'onClickUpdateAlarm'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickUpdateAlarm(view);
            }
        });
    }
}
