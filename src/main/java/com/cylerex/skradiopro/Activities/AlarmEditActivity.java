/*
 * Edits an existing alarm in the shared alarm form. The id comes from the "idAlarm" extra (0 when
 * absent) and is loaded before the views are set up. The save icon then updates the alarm and
 * returns RESULT_OK to the caller.
 */
package com.cylerex.skradiopro.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.binding.AlarmFormBinding;
import app.radio.ThemeManager;
import app.radio.UiUtils;

import com.cylerex.roradiopro.R;

public class AlarmEditActivity extends AlarmFormActivity {

    public void onClickUpdateAlarm(View view) {
        // The listener is removed before updating, so repeated taps cannot run the update again.
        view.setOnClickListener(null);
        getViewModel().updateAlarm();

        setResult(RESULT_OK, new Intent());
        finish();
        showToast(getString(R.string.alarm_edited_toast));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ThemeManager.applyActivityTheme(this);
        binding = AlarmFormBinding.inflate(getLayoutInflater());
        setContentView( binding.getRoot());

        UiUtils.setTransparentStatusBar(getWindow(), getApplicationContext());

        int id = getIntent().getIntExtra("idAlarm", 0);

        getViewModel().loadAlarm(id);
        setupViews();
        initListeners();
    }

    @Override
    protected void initListeners(){
        super.initListeners();
        binding.saveIcon.setOnClickListener(this::onClickUpdateAlarm);
    }
}
