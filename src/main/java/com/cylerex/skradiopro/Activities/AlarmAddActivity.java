/*
 * Creates a new alarm with the shared alarm form. onCreate asks the view model for a blank alarm
 * before the views are set up. initListeners then adds a save handler to the parent's listeners.
 * Saving returns RESULT_OK so the calling list reloads.
 */
package com.cylerex.skradiopro.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.binding.AlarmFormBinding;
import app.radio.ThemeManager;
import app.radio.UiUtils;

import com.cylerex.roradiopro.R;

public class AlarmAddActivity extends AlarmFormActivity {

    public void onClickCreateAlarm(View view) {
        // The listener is cleared first, so a second tap while the screen closes cannot save the
        // alarm twice.
        view.setOnClickListener(null);
        getViewModel().saveAlarm();

        setResult(RESULT_OK, new Intent());
        finish();
        showToast(getString(R.string.alarm_created_toast));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ThemeManager.applyActivityTheme(this);
        binding = AlarmFormBinding.inflate(getLayoutInflater());
        setContentView( binding.getRoot());

        UiUtils.setTransparentStatusBar(getWindow(), getApplicationContext());

        getViewModel().initNewAlarm();
        setupViews();
        initListeners();
    }

    @Override
    protected void initListeners(){
        super.initListeners();
        binding.saveIcon.setOnClickListener(this::onClickCreateAlarm);

    }
}
