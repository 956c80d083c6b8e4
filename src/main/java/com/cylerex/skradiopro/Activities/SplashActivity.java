/*
 * Start-up screen that waits on the view model's loading state. When loading ends it opens the
 * main screen and finishes. While data is updating it shows a progress message, and on error it
 * shows the no-radios dialog.
 */
package com.cylerex.skradiopro.Activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.binding.SplashBinding;
import app.radio.AppUtils;
import app.radio.ThemeManager;
import app.radio.UiUtils;

import com.cylerex.roradiopro.R;
import com.cylerex.skradiopro.ViewModel.SplashViewModel;

import androidx.appcompat.app.AppCompatActivity;

import states.LoadingState;

public class SplashActivity extends AppCompatActivity {
    private SplashViewModel viewModel;
    private SplashBinding binding;


    //region ViewModel
    private SplashViewModel getViewModel(){
        if (viewModel == null){
            viewModel = new ViewModelProvider(this).get(SplashViewModel.class);
        }
        return viewModel;
    }
    //endregion

    private void onLoadingStateChanged(LoadingState state){
        // Any other state leaves the screen unchanged.
        switch (state){
            case isLoaded:
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
            case isUpdating:
                binding.splashInfo.setText(R.string.splash_info);
                break;
            case isError:
                AppUtils.showNoRadiosDialog(SplashActivity.this);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ThemeManager.applyActivityTheme(this);
        binding = SplashBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The observer is tied to this activity's lifecycle, so it receives states only while the
        // screen is at least started.
        getViewModel().getLoadingState().observe(this, this::onLoadingStateChanged);

        // Started from the launcher with ACTION_MAIN but not as the task root means the app
        // already has activities in this task. The splash then finishes at once and the existing
        // screen stays in front instead of a second start-up.
        if (!isTaskRoot() && getIntent() != null && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER) && getIntent().getAction() != null && getIntent().getAction().equals(Intent.ACTION_MAIN)){
            finish();
            return;
        }

        UiUtils.setTransparentStatusBar(getWindow(), getApplicationContext());
    }

}
