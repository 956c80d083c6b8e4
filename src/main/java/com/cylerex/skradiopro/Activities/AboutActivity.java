/*
 * Inflates the about layout, fills in the version name from the package manager and wires four
 * icons to intents: a feedback email, two links opened from string resources and a share chooser.
 */
package com.cylerex.skradiopro.Activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.binding.AboutBinding;
import app.radio.AppUtils;
import app.radio.ThemeManager;
import app.radio.UiUtils;

import com.cylerex.roradiopro.R;

/**
 * Shows the app's version and links to write to us, like us, share the app and rate it.
 */
public class AboutActivity extends AppCompatActivity {

    private AboutBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before inflation so a theme it applies reaches the inflated views.
        ThemeManager.applyActivityTheme(this);
        binding = AboutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        UiUtils.setTransparentStatusBar(getWindow(), getApplicationContext());

        // An unknown package gives an empty version name instead of failing.
        binding.appVersion.setText(getString(R.string.about_version, getVersionName()));
        binding.iconEmail.setOnClickListener(v -> AppUtils.sendFeedbackEmail(this,
                getString(R.string.app_name), getString(R.string.email_message), getString(R.string.send_via_email)));
        binding.iconFacebook.setOnClickListener(v -> openLink(R.string.fb_link));
        binding.iconShare.setOnClickListener(v -> shareApp());
        binding.iconStore.setOnClickListener(v -> openLink(R.string.store_free_location));
    }

    private String getVersionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    private void openLink(int linkResId) {
        // The link text comes from a string resource and opens in whatever app handles ACTION_VIEW
        // for it.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(linkResId))));
    }

    private void shareApp() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // The share text is built from the app name and the store link.
        shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_app_text,
                getString(R.string.app_name), getString(R.string.store_free_location)));
        // A chooser lets the user pick the app to share with each time.
        startActivity(Intent.createChooser(shareIntent, getString(R.string.share_via)));
    }
}
