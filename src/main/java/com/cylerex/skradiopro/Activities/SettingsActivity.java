/*
 * Shows the app settings. Three switches, for high quality, autoplay and Wi-Fi only, take their
 * start values from the view model and write changes back to it. Other rows open links or dialogs.
 * The disclaimer and report-issue dialogs share the dialog field, so dismissReport closes the most
 * recently built one. The report dialog switches between a choice pane and a playback-help pane
 * inside one custom view. Every finish, whatever triggers it, returns RESULT_OK with the current
 * high-quality flag under "extras_quality".
 */
package com.cylerex.skradiopro.Activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import app.binding.SettingsBinding;
import app.radio.AppUtils;
import app.radio.ThemeManager;
import app.radio.UiUtils;
import app.viewmodel.SettingsViewModel;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cylerex.roradiopro.R;

import ui.DialogBuilder;

public class SettingsActivity extends AppCompatActivity {

    private SettingsViewModel viewModel;
    private SettingsBinding binding;
    private MaterialDialog dialog;

    private SettingsViewModel getViewModel(){
        if (viewModel == null){
            viewModel = new ViewModelProvider(this).get(SettingsViewModel.class);
        }
        return viewModel;
    }

    //region Bind
    private void bindSettings(){
        // The quality switch is backed by the HQ setting. Its caption names the
        // opposite choice: when checked, it shows the switch-to-low text.
        boolean isChecked = getViewModel().isHqEnabled();
        // Start values are set before the listeners are attached, so filling them in does not
        // reach the handlers below.
        binding.qualitySetting.setDefaultValue(isChecked);
        binding.qualitySetting.setCaption(getString(isChecked ? R.string.change_quality_to_low : R.string.change_quality_to_high));
        binding.qualitySetting.setOnCheckedChangeListener(this::onQualityChanged);

        binding.autoplaySetting.setDefaultValue(getViewModel().isAutoplayEnabled());
        binding.autoplaySetting.setOnCheckedChangeListener(this::onAutoplayChanged);

        binding.wifiOnlySetting.setDefaultValue(getViewModel().isWifiOnlyEnabled());
        binding.wifiOnlySetting.setOnCheckedChangeListener(this::onWifiOnlyChanged);

        binding.backButton.setOnClickListener(this::closeScreen);

        binding.disclaimerSetting.setOnClickListener(this::onClickDisclaimer);
        binding.privacyPolicySetting.setOnClickListener(this::onClickPrivacyPolicy);
        binding.reportIssueSetting.setOnClickListener(this::onClickReportIssue);

        // The beta row is hidden when the beta link resource is empty, so its click handler is
        // reachable only when a link exists.
        binding.betaTestingSetting.setVisibility(TextUtils.isEmpty(getString(R.string.beta_testing_link)) ? View.GONE : View.VISIBLE);
        binding.betaTestingSetting.setOnClickListener(this::onClickBetaTesting);
    }
    //endregion

    //region Bind actions
    private void onQualityChanged(CompoundButton compoundButton, boolean isChecked) {
        getViewModel().setHqEnabled(isChecked);
        // Keeps the caption in step with the switch: checked shows the switch-to-low text,
        // unchecked the switch-to-high text.
        binding.qualitySetting.setCaption(getString(isChecked ? R.string.change_quality_to_low : R.string.change_quality_to_high));
    }

    private void onAutoplayChanged(CompoundButton compoundButton, boolean isChecked) {
        getViewModel().setAutoplayEnabled(isChecked);
    }

    private void onWifiOnlyChanged(CompoundButton compoundButton, boolean isChecked) {
        getViewModel().setWifiOnlyEnabled(isChecked);
    }
    //endregion

    //region onClicks
    private void closeScreen(View view){
        finish();
    }

    public void onClickBetaTesting(View view) {
        // The link goes to whatever app handles ACTION_VIEW for that URI.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.beta_testing_link))));
    }

    public void onClickDisclaimer(View view) {
        dialog = new DialogBuilder(this)
                .title(R.string.disclaimer_title)
                .content(R.string.disclaimer)
                .positiveText(R.string.back)
                .onPositive(SettingsActivity::dismissDialog)
                .build();
        // The dialog is sized to its content before it is shown.
        AppUtils.resizeDialogToWrapContent(dialog);
        AppUtils.showDialog(dialog);
    }

    /**
     * Static, with the parameters of the dialog's button callback, so it can be passed as a method
     * reference.
     */
    private static void dismissDialog(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
    }

    public void onClickPrivacyPolicy(View view) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_policy_link))));
    }

    public void onClickReportIssue(View view) {
        // Inflated with a null parent because the view goes to the dialog builder instead of being
        // attached here.
        View v =  LayoutInflater.from(this).inflate(R.layout.dialog_report_issue, null);

        LinearLayout chooseIssue = v.findViewById(R.id.ll_choose_issue);
        ConstraintLayout playbackIssue = v.findViewById(R.id.cl_playback_issue);

        // The dialog opens on the choice pane with the playback help hidden.
        chooseIssue.setVisibility(View.VISIBLE);
        playbackIssue.setVisibility(View.GONE);

        Button playbackButton = v.findViewById(R.id.b_playback_issue);
        Button otherButton = v.findViewById(R.id.b_other_issue);
        Button understoodButton = v.findViewById(R.id.b_understood);
        TextView playbackLink = v.findViewById(R.id.tv_playback_link);
        ImageView back = v.findViewById(R.id.iv_back);

        // The two static helpers swap which of the two panes is visible inside the same dialog
        // view.
        playbackButton.setOnClickListener(c -> showPlaybackIssue(chooseIssue, playbackIssue, c));
        otherButton.setOnClickListener(c -> sendIssueEmail(c));
        understoodButton.setOnClickListener(this::dismissReport);
        back.setOnClickListener(c -> showIssueChoices(chooseIssue, playbackIssue, c));
        playbackLink.setOnClickListener(c -> openPlaybackSolution(c));


        dialog = new DialogBuilder(this)
                .customView(v, true)
                .build();
        AppUtils.resizeDialogToWrapContent(dialog);
        AppUtils.showDialog(dialog);
    }


    private static void showPlaybackIssue(LinearLayout chooseIssue, ConstraintLayout playbackIssue, View view) {
        chooseIssue.setVisibility(View.GONE);
        playbackIssue.setVisibility(View.VISIBLE);
    }

    private void sendIssueEmail(View view) {
        // The subject is the app name followed by a fixed version label; the description text and
        // the chooser title come from resources.
        AppUtils.sendFeedbackEmail(this, getString(R.string.app_name) + " (6.6)", getString(R.string.issue_description), getString(R.string.send_via_email));
    }

    private void dismissReport(View view) {
        // At this point the field holds the report dialog, since it was assigned when that dialog
        // was built.
        dialog.dismiss();
    }

    private static void showIssueChoices(LinearLayout chooseIssue, ConstraintLayout playbackIssue, View view) {
        chooseIssue.setVisibility(View.VISIBLE);
        playbackIssue.setVisibility(View.GONE);
    }

    private void openPlaybackSolution(View view) {
        // Logs a view event named "playback_solution" before opening the help link.
        AppUtils.logViewItem("playback_solution");
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.playback_solution_link))));
    }
    //endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ThemeManager.applyActivityTheme(this);
        binding = SettingsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        UiUtils.setTransparentStatusBar(getWindow(), getApplicationContext());
        bindSettings();
    }

    @Override
    public void finish() {
        // Overriding finish covers the back icon, closeScreen and system back alike, so the caller
        // always gets the HQ flag. For example, turning quality off and then leaving returns
        // extras_quality = false.
        Intent data = new Intent();
        data.putExtra("extras_quality", getViewModel().isHqEnabled());
        setResult(RESULT_OK, data);
        super.finish();
    }
}
