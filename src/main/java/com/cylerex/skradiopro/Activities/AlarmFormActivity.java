/*
 * Shows and edits one alarm, kept in sync with an AlarmFormViewModel that is created lazily and
 * given this activity as its AlarmFormView. The view model pushes values in through the set
 * methods. Text watchers, the seek bar, the switch, day taps, the radio chooser and the time
 * picker push user edits back through it. The ui fields stay null until setupViews binds the
 * layout, so it must run before anything that touches them. The radio chooser dialog is kept in a
 * field that the search and clear handlers read.
 */
package com.cylerex.skradiopro.Activities;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;

import com.cylerex.roradiopro.R;
import com.cylerex.skradiopro.ViewModel.AlarmFormViewModel;
import com.cylerex.skradiopro.ViewModel.views.AlarmFormView;
import ui.RadioListAdapter;
import ui.DialogBuilder;
import com.cylerex.skradiopro.UI.ThemeColor;
import app.binding.AlarmFormBinding;
import app.radio.AppUtils;
import app.radio.ThemeManager;
import app.radio.UiUtils;
import app.radio.model.RadioSource;
import butterknife.ButterKnife;
import com.google.android.gms.common.util.ArrayUtils;
import com.kyleduo.switchbutton.SwitchButton;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import toasts.ToastUtils;

import java.util.List;

/**
 * A base class for Alarm forms.
 */
public class AlarmFormActivity extends AppCompatActivity implements AlarmFormView {

    /**
     * Package-private so AlarmFormActivity_ViewBinding can assign them; null until setupViews
     * binds the layout.
     */
    MaterialEditText uiAlarmName;
    SeekBar uiAlarmVolume;
    TextView uiAlarmTime;
    TextView uiAlarmRadio;
    MaterialEditText uiPostponeMins;
    SwitchButton uiAlarmSwitch;
    TextView uiMonday;
    TextView uiTuesday;
    TextView uiWednesday;
    TextView uiThursday;
    TextView uiFriday;
    TextView uiSaturday;
    TextView uiSunday;

    protected AlarmFormBinding binding;

    private AlarmFormViewModel viewModel;
    private RadioListAdapter radioAdapter;
    /**
     * Holds the radio chooser currently or last shown; it is null until onClickDisplayRadioChooser
     * first runs, and each call replaces it.
     */
    private MaterialDialog dialog;

    /**
     * ViewModelProvider returns the instance kept in this activity's store, so a recreated
     * activity gets the same view model; setView then points it at the new activity.
     */
    protected AlarmFormViewModel getViewModel() {
        if (viewModel == null) {
            viewModel = new ViewModelProvider(this).get(AlarmFormViewModel.class);
            viewModel.setView(this);
        }
        return viewModel;
    }

    /** Binds the form's views, then shows the view model's alarm in them. */
    protected void setupViews() {
        ButterKnife.bind(this);
        getViewModel().showAlarm();
    }

    /** The name, volume and postpone inputs write to the view model as they change. */
    protected void initListeners() {
        uiAlarmName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                getViewModel().setAlarmName(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        uiPostponeMins.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Empty text maps to 0 minutes; any other text goes through Integer.parseInt,
                // which throws NumberFormatException on input that is not an int.
                getViewModel().setPostponeMinutes(s.length() == 0 ? 0 : Integer.parseInt(s.toString()));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        uiAlarmVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is not checked, so progress set through setVolume is also written back
                // to the view model.
                getViewModel().setVolume(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    @Override
    public void setPostponeMinutes(int minutes) {
        uiPostponeMins.setText(String.valueOf(minutes));
    }

    @Override
    public void setRadioName(String name) {
        uiAlarmRadio.setText(name);
    }

    @Override
    public void setAlarmEnabled(boolean enabled) {
        // The listener is installed before setChecked, so a change of state both recolors the
        // thumb and reports back; each call replaces the previous listener.
        uiAlarmSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            uiAlarmSwitch.setThumbColorRes(ThemeManager.getThemeColorId(isChecked ? ThemeColor.text_color.toString() : ThemeColor.button_secondary_color.toString()));
            getViewModel().setAlarmEnabled(isChecked);
        });
        uiAlarmSwitch.setChecked(enabled);
        // setChecked does not call the listener when the state is unchanged, so the thumb color is
        // set here as well.
        uiAlarmSwitch.setThumbColorRes(ThemeManager.getThemeColorId(enabled ? ThemeColor.text_color.toString() : ThemeColor.button_secondary_color.toString()));
    }

    public void showToast(String message) {
        ToastUtils.createInfoToast(this, message)
                .show();
    }

    public void onClickAlarmDay(View v) {
        // The tag must hold the same 0–6 index that getDayView uses for this view, or the wrong
        // day is highlighted.
        int day = Integer.parseInt(v.getTag().toString());
        Integer[] days = getViewModel().getDays();
        Integer[] newDays;
        // Toggle the tapped day in the selected days
        if (ArrayUtils.contains(days, day)) {
            // removeAll drops every copy of the day: {0, 2} with a tap on 2 becomes {0}.
            newDays = ArrayUtils.removeAll(days, new Integer[]{day});
        } else {
            // concat appends, so the array keeps tap order: {0, 2} plus a tap on 5 gives {0, 2,
            // 5}, and a later tap on 1 gives {0, 2, 5, 1}.
            newDays = ArrayUtils.concat(days, new Integer[]{day});
        }
        getViewModel().setDays(newDays);
        updateDayView(day, newDays);
    }

    public void onClickClearRadioSearch(View v) {
        // Reads views from the chooser dialog, so this only works after onClickDisplayRadioChooser
        // has built one.
        final MaterialEditText txtRadioSearch = (MaterialEditText) dialog.findViewById(R.id.met_radio_search);
        final ImageView ivClearRadioSearch = (ImageView) dialog.findViewById(R.id.iv_clear);
        txtRadioSearch.setText("");
        ivClearRadioSearch.setVisibility(View.GONE);
    }

    public void onClickCloseActivity(View v) {
        finish();
    }

    public void onClickDisplayRadioChooser(View v) {

        List<RadioSource> radios = getViewModel().getRadios();
        View view = LayoutInflater.from(this).inflate(R.layout.alarm_form_radios_listview, null);
        RecyclerView rvRadios = view.findViewById(R.id.rv_radios);
        // A new adapter is built from the view model's current radios each time the chooser opens.
        radioAdapter = new RadioListAdapter(radios, createRadioClickListener(), this);
        UiUtils.setupRecyclerView(rvRadios, radioAdapter, this);

        MaterialDialog.Builder builder = new DialogBuilder(this);
        builder.customView(view, false);

        dialog = builder.build();
        // Must follow build, because the watcher looks up the search field inside the dialog.
        watchRadioSearch();
        AppUtils.showDialog(dialog);
    }

    public void onClickDisplayTimePicker(View v) {
        // Reads back the HH:mm text written by setTime: "07:05" gives hours 7 and minutes 5, so
        // setTime must have run before this is tapped.
        String[] timeParts = uiAlarmTime.getText().toString().split(":");

        TimePickerDialog rtpd = TimePickerDialog.newInstance(
                getViewModel().getTimeSetListener(),
                Integer.parseInt(timeParts[0]),
                Integer.parseInt(timeParts[1]),
                true
        );
        rtpd.setTitle(getString(R.string.alarm));
        rtpd.setAccentColor(ContextCompat.getColor(this, ThemeManager.getThemeColorId(ThemeColor.primary_regular_color.toString())));
        rtpd.show(getSupportFragmentManager(), "RadioStartTimepicker");
    }

    public void onClickFocusAlarmName(View v) {
        UiUtils.showKeyboard(uiAlarmName, this);
    }

    public void onClickFocusPostpone(View v) {
        UiUtils.showKeyboard(uiPostponeMins, this);
    }

    public void onClickFocusRadioSearch(View v) {
        UiUtils.showKeyboard((MaterialEditText) dialog.findViewById(R.id.met_radio_search), this);
    }

    @Override
    public void refreshTimePicker() {
        // Finds a shown picker by the tag used in onClickDisplayTimePicker and attaches the view
        // model's current listener; nothing happens when none is showing.
        TimePickerDialog rtpd = (TimePickerDialog) getSupportFragmentManager().findFragmentByTag("RadioStartTimepicker");
        if (rtpd != null) {
            rtpd.setOnTimeSetListener(getViewModel().getTimeSetListener());
        }
    }

    @Override
    public void setAlarmName(String alarmName) {
        uiAlarmName.setText(alarmName);
    }

    @Override
    public void setVolume(int volume) {
        uiAlarmVolume.setProgress(volume);
    }

    @Override
    public void setTime(int hours, int minutes) {
        // Pads both parts to two digits: 7 and 5 become "07:05", the form that
        // onClickDisplayTimePicker splits on the colon.
        uiAlarmTime.setText(String.format("%02d:%02d", hours, minutes));
    }

    @Override
    public void setDays(Integer[] days) {
        // Index i is both the weekday for the label and the value looked for in days, so all seven
        // views are relabeled and restyled.
        for (int i = 0; i < 7; i++) {
            getDayView(i).setText(AppUtils.shortWeekdayName(i));
            updateDayView(i, days);
        }
    }

    private View.OnClickListener createRadioClickListener() {
        return v -> {
            // Rows carry a RadioRowTag from RadioListAdapter; picking a row stores its radio in
            // the view model and closes the chooser.
            RadioListAdapter.RadioRowTag tag = (RadioListAdapter.RadioRowTag) v.getTag();
            getViewModel().setRadio(tag.getRadio());
            dialog.dismiss();
        };
    }

    /**
     * Maps 0 to Monday through 6 to Sunday; any other index gives null, so callers must pass 0–6.
     */
    private TextView getDayView(int i) {
        switch (i) {
            case 0:
                return uiMonday;
            case 1:
                return uiTuesday;
            case 2:
                return uiWednesday;
            case 3:
                return uiThursday;
            case 4:
                return uiFriday;
            case 5:
                return uiSaturday;
            case 6:
                return uiSunday;
            default:
                return null;
        }
    }

    private void watchRadioSearch() {
        final MaterialEditText txtRadioSearch = (MaterialEditText) dialog.findViewById(R.id.met_radio_search);
        txtRadioSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Each keystroke re-filters the adapter and shows the clear icon only while the
                // text is non-empty.
                String text = s.toString();
                radioAdapter.getFilter().filter(text);
                final ImageView ivClearRadioSearch = (ImageView) dialog.findViewById(R.id.iv_clear);
                ivClearRadioSearch.setVisibility(text.isEmpty() ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void updateDayView(int i, Integer[] days) {
        TextView dayView = getDayView(i);

        // Membership in days decides the style: selected days get the theme's circle drawable and
        // dark primary text, others lose their background and use the plain text color.
        if (ArrayUtils.contains(days, i)) {
            dayView.setBackground(ContextCompat.getDrawable(this, ThemeManager.getThemeDrawableId("circle")));
            dayView.setTextColor(ContextCompat.getColor(getApplicationContext(), ThemeManager.getThemeColorId(ThemeColor.primary_dark_color.toString())));
            // The string resource name is built from the index, so day 3 looks up
            // accessibility_3_enabled; resources for 0–6 in both states must exist.
            dayView.setContentDescription(getString(AppUtils.getStringIdentifier(this, "accessibility_" + i + "_enabled")));
        } else {
            dayView.setBackgroundResource(0);
            dayView.setTextColor(ContextCompat.getColor(getApplicationContext(), ThemeManager.getThemeColorId(ThemeColor.text_color.toString())));
            dayView.setContentDescription(getString(AppUtils.getStringIdentifier(this, "accessibility_" + i + "_disabled")));
        }
    }
}
