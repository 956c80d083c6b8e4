/*
 * Binds the alarm form shared by the add and edit screens. It fills every ui field of
 * AlarmFormActivity and attaches debounced click handlers that forward to the activity. The time
 * text, the radio name and the seven day views are each looked up once and used both as a field
 * and as a click target. Subclass bindings call this constructor first and add only the save
 * action.
 */
package com.cylerex.skradiopro.Activities;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylerex.roradiopro.R;
import com.kyleduo.switchbutton.SwitchButton;
import com.rengwuxian.materialedittext.MaterialEditText;

public class AlarmFormActivity_ViewBinding implements Unbinder {
    public AlarmFormActivity_ViewBinding(final AlarmFormActivity target, View view) {
        // Each lookup throws if the layout lacks the id or the view is not of the requested class,
        // so the layout must provide every id referenced here.
        target.uiAlarmName = Utils.findRequiredViewAsType(view, R.id.met_alarm_name, "field 'uiAlarmName'", MaterialEditText.class);
        // Tapping the shown time opens the picker, which reads its starting value back from this
        // same view.
        View view2 = Utils.findRequiredView(view, R.id.tv_alarm_time, "field 'uiAlarmTime' and method 'onClickDisplayTimePicker'");
        target.uiAlarmTime = Utils.castView(view2, R.id.tv_alarm_time, "field 'uiAlarmTime'", TextView.class);
        // DebouncingOnClickListener ignores a tap that arrives before its reset after the previous
        // tap, so a double tap opens one picker.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickDisplayTimePicker(view);
            }
        });
        // The seek bar, postpone field and switch are stored only; the activity gives them
        // listeners in initListeners and setAlarmEnabled.
        target.uiAlarmVolume = Utils.findRequiredViewAsType(view, R.id.sb_alarm_volume, "field 'uiAlarmVolume'", SeekBar.class);
        // The radio name, its label and the list icon all open the same chooser, so any of the
        // three builds a fresh dialog.
        View view3 = Utils.findRequiredView(view, R.id.tv_radio_name, "field 'uiAlarmRadio' and method 'onClickDisplayRadioChooser'");
        target.uiAlarmRadio = Utils.castView(view3, R.id.tv_radio_name, "field 'uiAlarmRadio'", TextView.class);
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickDisplayRadioChooser(view);
            }
        });
        target.uiPostponeMins = Utils.findRequiredViewAsType(view, R.id.met_alarm_postpone, "field 'uiPostponeMins'", MaterialEditText.class);
        target.uiAlarmSwitch = Utils.findRequiredViewAsType(view, R.id.sb_alarm_switch, "field 'uiAlarmSwitch'", SwitchButton.class);
        // All seven day views share onClickAlarmDay, which tells them apart only by each view's
        // tag, so the tags must follow getDayView's order, Monday 0 to Sunday 6.
        View view4 = Utils.findRequiredView(view, R.id.tv_monday, "field 'uiMonday' and method 'onClickAlarmDay'");
        target.uiMonday = Utils.castView(view4, R.id.tv_monday, "field 'uiMonday'", TextView.class);
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickAlarmDay(view);
            }
        });
        View view5 = Utils.findRequiredView(view, R.id.tv_tuesday, "field 'uiTuesday' and method 'onClickAlarmDay'");
        target.uiTuesday = Utils.castView(view5, R.id.tv_tuesday, "field 'uiTuesday'", TextView.class);
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickAlarmDay(view);
            }
        });
        View view6 = Utils.findRequiredView(view, R.id.tv_wednesday, "field 'uiWednesday' and method 'onClickAlarmDay'");
        target.uiWednesday = Utils.castView(view6, R.id.tv_wednesday, "field 'uiWednesday'", TextView.class);
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickAlarmDay(view);
            }
        });
        View view7 = Utils.findRequiredView(view, R.id.tv_thursday, "field 'uiThursday' and method 'onClickAlarmDay'");
        target.uiThursday = Utils.castView(view7, R.id.tv_thursday, "field 'uiThursday'", TextView.class);
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickAlarmDay(view);
            }
        });
        View view8 = Utils.findRequiredView(view, R.id.tv_friday, "field 'uiFriday' and method 'onClickAlarmDay'");
        target.uiFriday = Utils.castView(view8, R.id.tv_friday, "field 'uiFriday'", TextView.class);
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickAlarmDay(view);
            }
        });
        View view9 = Utils.findRequiredView(view, R.id.tv_saturday, "field 'uiSaturday' and method 'onClickAlarmDay'");
        target.uiSaturday = Utils.castView(view9, R.id.tv_saturday, "field 'uiSaturday'", TextView.class);
        view9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickAlarmDay(view);
            }
        });
        View view10 = Utils.findRequiredView(view, R.id.tv_sunday, "field 'uiSunday' and method 'onClickAlarmDay'");
        target.uiSunday = Utils.castView(view10, R.id.tv_sunday, "field 'uiSunday'", TextView.class);
        view10.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickAlarmDay(view);
            }
        });
        // The back icon calls finish() through onClickCloseActivity without any save step.
        Utils.findRequiredView(view, R.id.iv_back, "method 'onClickCloseActivity'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickCloseActivity(view);
            }
        });
        // These views are not kept as fields; they exist here only as click targets.
        Utils.findRequiredView(view, R.id.tv_radio_name_label, "method 'onClickDisplayRadioChooser'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickDisplayRadioChooser(view);
            }
        });
        Utils.findRequiredView(view, R.id.iv_radio_list, "method 'onClickDisplayRadioChooser'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickDisplayRadioChooser(view);
            }
        });
        // The placeholder and the label only move focus and the keyboard to the postpone field;
        // they change no value.
        Utils.findRequiredView(view, R.id.tv_postpone_minutes_placeholder, "method 'onClickFocusPostpone'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickFocusPostpone(view);
            }
        });
        Utils.findRequiredView(view, R.id.tv_alarm_postpone_label, "method 'onClickFocusPostpone'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickFocusPostpone(view);
            }
        });
        // Tapping the name label focuses the name field and shows the keyboard.
        Utils.findRequiredView(view, R.id.tv_alarm_name_label, "method 'onClickFocusAlarmName'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickFocusAlarmName(view);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
