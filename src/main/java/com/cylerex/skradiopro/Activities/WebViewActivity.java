/*
 * Shows the web page passed in the "extra_url" extra in a WebView, with back, forward and reload
 * menu items and a mini player for the music service. A MediaBrowserHelper bound to MusicService
 * carries previous, play/stop and next taps to the service. Its callback updates the station
 * title, the isPlaying flag and the play button. The view model's query text holds the page
 * address: the first load and every page start write it, and an observer copies it into the
 * address text. Page history is saved and restored with the instance state instead of reloading
 * the start URL.
 */
package com.cylerex.skradiopro.Activities;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;

import app.binding.WebviewBinding;
import app.radio.AppUtils;
import app.radio.ThemeManager;
import app.radio.UiUtils;
import app.viewmodel.QueryViewModel;

import com.cylerex.roradiopro.R;
import com.cylerex.skradiopro.Services.MusicService;

import toasts.ToastUtils;

import media.MediaBrowserHelper;

public class WebViewActivity extends AppCompatActivity {
    private QueryViewModel viewModel;
    private WebviewBinding binding;
    private MediaBrowserHelper mediaBrowser;
    /**
     * Mirrors the last playback state from the callback; the play/pause tap reads it to choose
     * stop or play.
     */
    private boolean isPlaying;
    /**
     * The last toast shown, kept so the next message can cancel it.
     */
    private Toast toast;

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.t_main_toolbar);
        toolbar.setLogo(R.drawable.ic_clear_white);
        // The close handler goes on the toolbar child at index 1, so it depends on the child order
        // the toolbar has after setLogo.
        toolbar.getChildAt(1).setOnClickListener(this::onCloseClicked);
        toolbar.setFocusable(true);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        UiUtils.setTransparentStatusBar(getWindow(), getApplicationContext());
    }

    //region ViewModel
    private QueryViewModel getViewModel(){
        if (viewModel == null){
            viewModel = new ViewModelProvider(this).get(QueryViewModel.class);
        }
        return viewModel;
    }
    //endregion

    private void updatePlayButton(boolean isPlaying){
        // Acts only while the button has no tag, so it sets the first icon once; later changes are
        // made in onPlaybackStateChanged.
        if (binding.playStopButton.getTag() == null){
            binding.playStopButton.setImageResource(isPlaying ? R.drawable.ic_pause : R.drawable.ic_play_arrow );
            binding.playStopButton.setTag(!isPlaying ? R.drawable.ic_pause : R.drawable.ic_play_arrow);
        }
    }

    //region Binding
    private void bindClicks(){
        binding.previousButton.setOnClickListener(this::onPrevClicked);
        binding.playStopButton.setOnClickListener(this::onPlayPauseClicked);
        binding.nextButton.setOnClickListener(this::onNextClicked);


    }
    //endregion

    //region Player
    private void onPrevClicked(View v) {
        // An IllegalStateException from the controls is swallowed, so the tap simply has no
        // effect.
        try {
            mediaBrowser.getTransportControls().skipToPrevious();
        } catch (IllegalStateException ignored) {}
    }

    private void onPlayPauseClicked(View v) {
        // Without a network connection no command is sent, and a toast says so.
        if (AppUtils.isNetworkConnected(this)){
            try {
                if (isPlaying) {
                    mediaBrowser.getTransportControls().stop();
                } else {
                    mediaBrowser.getTransportControls().play();
                }
            } catch (IllegalStateException ignored) {}
        } else {
            showToast(getString(R.string.no_connection));
        }
    }

    private void onNextClicked(View v) {
        try {
            mediaBrowser.getTransportControls().skipToNext();
        } catch (IllegalStateException ignored) {}
    }




    private class MediaCallback extends MediaControllerCompat.Callback {
        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
            // Null metadata leaves the previous title on screen.
            if (metadata != null && binding != null) {
                binding.radioName.setText(metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE));
            }
        }

        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            // A null state counts as not playing.
            isPlaying = state != null && state.getState() == PlaybackStateCompat.STATE_PLAYING;
            updatePlayButton(isPlaying);

            // STATE_NONE keeps whatever icon the first-icon setup above chose, and no content
            // description is set for it.
            if(state != null && state.getState() == PlaybackStateCompat.STATE_NONE) return;

            if (isPlaying) {
                binding.playStopButton.setImageResource(R.drawable.ic_pause);
                binding.playStopButton.setContentDescription(getString(R.string.accessibility_stop));

            } else {
                binding.playStopButton.setImageResource(R.drawable.ic_play_arrow);
                binding.playStopButton.setContentDescription(getString(R.string.accessibility_play));
            }
        }
    }
    //endregion

    private void setSiteUrl(String url){
        TextView siteUrl = findViewById(R.id.tv_site_url);
        siteUrl.setText(url);
    }

    public void showToast(String message) {
        // Cancelling the previous toast keeps rapid messages from queueing behind each other.
        if (toast != null) {
            toast.cancel();
        }
        toast = ToastUtils.createToast(this, message);
        toast.show();
    }

    //region Clicks
    private void onCloseClicked(View view){
        finish();
    }
    //endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ThemeManager.applyActivityTheme(this);
        binding = WebviewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The media browser connects in onStart and disconnects in onStop, so the controls only act
        // while the screen is visible.
        mediaBrowser = new MediaBrowserHelper(this, MusicService.class);
        mediaBrowser.registerCallback(new MediaCallback());

        setupToolbar();
        bindClicks();
        getViewModel().getQueryText().observe(this, this::setSiteUrl);

        // The client keeps every navigation inside this WebView and reports each page start to the
        // view model.
        binding.website.setWebViewClient(new UrlTrackingClient());

        binding.website.getSettings().setDomStorageEnabled(true);
        binding.website.getSettings().setLoadsImagesAutomatically(true);
        binding.website.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        binding.website.getSettings().setJavaScriptEnabled(true);
        binding.website.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

        // On recreation the page history comes back through onRestoreInstanceState and the address
        // from the view model, so the start URL is loaded only on first creation.
        if (savedInstanceState == null) {
            String radioName = getIntent().getStringExtra("extra_radio_name");
            // if no current radio
            if (TextUtils.isEmpty(binding.radioName.getText()) && !TextUtils.isEmpty(radioName)) {
                binding.radioName.setText(radioName);
            }

            String url = getIntent().getStringExtra("extra_url");
            // Only http and https addresses are loaded; any other or missing URL leaves the page
            // blank.
            if (isWebUrl(url)) {
                getViewModel().setQueryText(url);
                binding.website.loadUrl(url);
            }
        }
    }

    /**
     * Compares the parsed scheme without regard to case. A URL starting with "HTTPS:" passes,
     * while a file scheme or a null or empty string does not.
     */
    private static boolean isWebUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_webview, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        if (itemId == R.id.action_back) {
            // After moving back in history, the address text is set straight from the WebView's
            // current URL.
            if (binding.website.canGoBack()) {
                binding.website.goBack();
                TextView siteUrl = findViewById(R.id.tv_site_url);
                siteUrl.setText(binding.website.getUrl());
            }
            return true;
        } else if (itemId == R.id.action_forward) {
            if (binding.website.canGoForward()) {
                binding.website.goForward();
                TextView siteUrl = findViewById(R.id.tv_site_url);
                siteUrl.setText(binding.website.getUrl());
            }
            return true;
        } else if (itemId == R.id.action_reload) {
            binding.website.reload();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // System back walks the page history first and leaves the screen only when no earlier page
        // remains.
        if (binding.website.canGoBack()) {
            binding.website.goBack();
            TextView siteUrl = findViewById(R.id.tv_site_url);
            siteUrl.setText(binding.website.getUrl());
        } else {
            super.onBackPressed();
        }

    }

    @Override
    protected void onRestoreInstanceState(Bundle state) {
        super.onRestoreInstanceState(state);
        binding.website.restoreState(state);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The WebView's history is written into the same bundle, so onRestoreInstanceState can
        // hand it back.
        binding.website.saveState(outState);
    }

    private class UrlTrackingClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            getViewModel().setQueryText(url);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true after loading the URL here keeps links in this WebView instead of
            // passing them to another app.
            view.loadUrl(url);
            return true;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        mediaBrowser.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        mediaBrowser.onStop();
    }
}
