/*
 * Shows the alarm screen for the alarm whose id arrives in the "id_schedule" extra (-1 when
 * absent), and it can appear over the lock screen and wake the display. The view model gets that
 * id in onCreate, and its heading, info and status LiveData then fill three text views. Cancel and
 * the system back key go through onBackPressed, which stops the alarm. Postpone skips that
 * override and asks the view model to postpone instead. Every ending hands off to finishToSplash.
 */
package com.cylerex.skradiopro.Activities;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import app.binding.AlarmBinding;
import app.radio.AppUtils;
import app.radio.ThemeManager;
import app.radio.UiUtils;
import viewmodels.AlarmViewModel;

import com.cylerex.roradiopro.R;
import com.cylerex.skradiopro.Services.AlarmActionsReceiver;

import toasts.ToastUtils;

public class AlarmActivity extends AppCompatActivity {
    private AlarmViewModel viewModel;
    private AlarmBinding binding;

    private void setHeading(String heading){
        binding.radioName.setText(heading);
    }
    private void setInfo(String info){
        // Null or empty info hides the line entirely instead of leaving a blank row.
        if (TextUtils.isEmpty(info)){
            binding.alarmName.setVisibility(View.GONE);
        }
        else{
            binding.alarmName.setVisibility(View.VISIBLE);
            binding.alarmName.setText(info);
        }
    }

    private void setStatus(String status){
        binding.statusInfo.setText(status);
    }

    /**
     * The screen finishes first. The splash then starts with CLEAR_TASK and NEW_TASK, so it
     * becomes the root of a fresh task instead of stacking on this one. No splash is started while
     * the phone is in a call.
     */
    private void finishToSplash(){
        finish();

        if (!AppUtils.isPhoneInCall(this)){
            Intent splash = new Intent(this, SplashActivity.class);
            splash.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(splash);
        }
    }

    //region Binding
    private void bindClicks(){
        binding.cancelButton.setOnClickListener(this::onClickStopRadio);
        binding.postponeButton.setOnClickListener(this::onClickPostpone);
    }
    //endregion

    //region Viewmodel
    private AlarmViewModel getViewModel(){
        // Created on first use and cached. ViewModelProvider hands back the same instance for this
        // activity across configuration changes.
        if (viewModel == null){
            viewModel = new ViewModelProvider(this).get(AlarmViewModel.class);
        }
        return viewModel;
    }

    //endregion

    public void onClickStopRadio(View view){
        // Delegates to onBackPressed so the button and the system back key share one stop path.
        onBackPressed();
    }

    public void onClickPostpone(View view){
        // Calls the superclass directly so the override below, which turns the alarm off, does not
        // run during a postpone.
        super.onBackPressed();
        getViewModel().postponeAlarm();

        int minutes = getViewModel().getPostponeMinutes();
        // With minutes = 5, the plural resource is formatted for 5 and inserted into the postponed
        // message; zero or less shows no toast.
        if (minutes > 0){
            showMessage(getString(R.string.alarm_postponed_minutes, getResources().getQuantityString(R.plurals.minutes, minutes, minutes)));
        }
        finishToSplash();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        turnOffAlarm();
    }

    private void turnOffAlarm(){
        showMessage(getString(R.string.alarm_turned_off));
        getViewModel().stopAlarm();
        finishToSplash();
    }

    private void showMessage(String message) {
        ToastUtils.createInfoToast(this, message).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ThemeManager.applyActivityTheme(this);
        binding = AlarmBinding.inflate(getLayoutInflater());
        setContentView( binding.getRoot());

        AlarmActionsReceiver.register(this);

        binding.frequencyIcon.setVisibility(ThemeManager.isDefaultTheme() ? View.VISIBLE : View.INVISIBLE);
        // Selecting the text views lets them run a marquee when their layout uses that ellipsize
        // mode.
        binding.statusInfo.setSelected(true);
        binding.radioName.setSelected(true);
        binding.alarmName.setSelected(true);

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
        }

        Window window = getWindow();
        // Keeps the screen on, shows the window above the lock screen and turns the screen on, so
        // the alarm is visible on a locked, sleeping device.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        UiUtils.setTransparentStatusBar(window, getApplicationContext());

        int idAlarm = getIntent().getIntExtra("id_schedule", -1);
        getViewModel().setAlarmId(idAlarm);
        getViewModel().getHeading().observe(this, this::setHeading);
        getViewModel().getInfo().observe(this, this::setInfo);
        getViewModel().getStatus().observe(this, this::setStatus);
        bindClicks();
    }
}
