/*
 * Runs the radio player's main screen: a swipeable station pager, a sliding station list with
 * search, play and stop, favourites, volume, alarm and shutdown-timer controls, and dialogs for
 * themes, own streams, suggestions, reordering and station info. Playback runs in MusicService,
 * reached through MediaBrowserConnection, which connects in onStart and disconnects in onStop.
 * Commands go out as transport controls or named custom actions, and MediaCallback feeds playback
 * state, metadata and error extras back into the views. Station and setting state sits in
 * RadioPlayerViewModel, whose live data for current radio, volume and shutdown time is observed to
 * refresh the UI. The dialog field holds whichever dialog was built most recently, and several
 * handlers dismiss through it.
 */
package com.cylerex.skradiopro.Activities;

import app.viewmodel.RadioPlayerViewModel;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cylerex.roradiopro.R;
import com.cylerex.skradiopro.MyApplication;
import com.cylerex.skradiopro.Services.MusicService;
import com.cylerex.skradiopro.UI.CustomViews.SettingBasic;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.material.slider.Slider;
import com.rengwuxian.materialedittext.MaterialEditText;

import app.binding.MainBinding;
import media.MediaBrowserHelper;
import toasts.ToastUtils;
import app.radio.AppUtils;
import app.radio.CastHelper;
import app.radio.MediaUtils;
import app.radio.ThemeManager;
import app.radio.UiUtils;
import app.radio.model.AlarmItem;
import app.radio.model.RadioSource;
import ui.DialogBuilder;
import ui.RadioListAdapter;
import ui.RateDialogBuilder;
import ui.ReorderAdapter;
import ui.ReorderTouchCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Hosts the player UI and wires the view model, the media browser connection and the dialogs
 * together; the inner adapter and callbacks read this activity's binding and view model directly.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * View binding inflated in onCreate; nearly every method reads views through it, so none of
     * them may run before setContentView in onCreate.
     */
    private MainBinding binding;
    /**
     * Connection to MusicService; its transport controls throw IllegalStateException while not
     * connected, which is why every use below is wrapped in a try.
     */
    private MediaBrowserConnection mediaBrowser;
    /**
     * Last playing state reported by onPlaybackStateChanged; onClickPlayOrStop uses it to choose
     * stop or play.
     */
    private boolean isPlaying;
    /**
     * Most recently built dialog; each show method overwrites it, so handlers that call
     * dialog.dismiss() close whichever dialog was built last.
     */
    private MaterialDialog dialog;
    /**
     * Station list adapter for the sliding pane; rebuilt by setupSlidingPanel and updated in place
     * by the favourite and own-radio handlers.
     */
    private RadioListAdapter radioListAdapter;
    /**
     * Created only once in setupRadioPager, because its constructor adds a page change listener to
     * the pager, and a second instance would add another.
     */
    private RadioPagerAdapter pagerAdapter;
    /**
     * Last toast shown by showToast or showErrorToast, kept so the next one can cancel it.
     */
    private Toast toast;
    /**
     * Registered in onResume and cleared in onPause, so system volume changes are tracked only
     * while the screen is in the foreground.
     */
    private ContentObserver volumeObserver;
    private Menu menu;
    /**
     * Both launchers are registered in onCreate through registerActivityLaunchers; callers check
     * for null before launching.
     */
    private ActivityResultLauncher<Intent> settingsLauncher;
    private ActivityResultLauncher<Intent> alarmLauncher;
    private RadioPlayerViewModel viewModel;
    /**
     * Kept after showRateDialog builds the rate dialog from it.
     */
    private RateDialogBuilder rateDialogBuilder;

    /**
     * Creates the view model lazily on first use, so callbacks that fire before or after onCreate
     * get the same instance scoped to this activity.
     */
    private RadioPlayerViewModel getViewModel() {
        if (viewModel == null) {
            viewModel = new ViewModelProvider(this).get(RadioPlayerViewModel.class);
        }
        return viewModel;
    }

    /**
     * Stores the chosen theme and starts SplashActivity; because finish() is overridden below, the
     * finish() call moves the task to the back instead of ending this activity.
     */
    public void applyTheme(int theme) {
        ThemeManager.setTheme(theme);
        finish();
        startActivity(new Intent(this, SplashActivity.class));
    }

    /**
     * Cancels any toast still showing, so a burst of errors does not queue several toasts one
     * after another.
     */
    public void showErrorToast(String text) {
        if (toast != null) {
            toast.cancel();
        }
        toast = ToastUtils.createAlertToast(this, text);
        toast.show();
    }

    /**
     * Same replace-previous rule as showErrorToast, but builds an info-styled toast.
     */
    public void showToast(String text) {
        if (toast != null) {
            toast.cancel();
        }
        toast = ToastUtils.createInfoToast(this, text);
        toast.show();
    }

    /**
     * Keeps the activity alive: any finish() call, including the one in applyTheme, only sends the
     * task to the background.
     */
    @Override
    public void finish() {
        moveTaskToBack(true);
    }

    /**
     * Back also sends the task to the background rather than destroying the activity, so the
     * player screen is kept.
     */
    @Override
    public void onBackPressed() {
        moveTaskToBack(true);
    }

    /**
     * Clearing the text also fires the search TextWatcher, which resets the list filter to the
     * empty query.
     */
    public void onClickClearRadioSearch(View view) {
        binding.searchLayout.searchInput.setText("");
        binding.searchLayout.clearSearchButton.setVisibility(View.GONE);
    }

    public void onClickFocusRadioSearch(View view) {
        UiUtils.showKeyboard(binding.searchLayout.searchInput, this);
    }

    public void onClickLeftArrow(View view) {
        binding.radioSliderLayout.radioPager.arrowScroll(View.FOCUS_LEFT);
    }

    /**
     * toggleFavourite returns the station whose flag it changed, or null, in which case nothing on
     * screen changes; otherwise the heart icon, the list and a toast are updated to the new state.
     */
    public void onClickLikeRadio(View view) {
        RadioSource radio = getViewModel().toggleFavourite();
        if (radio != null) {
            updateFavouriteIcon(radio.isFavourite());
            if (radio.isFavourite()) {
                radioListAdapter.addFavourite(MainActivity.this, radio);
            } else {
                radioListAdapter.removeFavourite(radio);
            }
            radioListAdapter.notifyDataSetChanged();
            showToast(radio.getName() + " " + getString(radio.isFavourite() ? R.string.favourites_add : R.string.favourites_remove));
        }
    }

    /**
     * Checks connectivity first and shows an error toast when offline; the play or stop command
     * goes through transport controls, and a not-yet-connected browser is ignored silently.
     */
    public void onClickPlayOrStop(View view) {
        if (AppUtils.isNetworkConnected(this)) {
            try {
                if (isPlaying) {
                    mediaBrowser.getTransportControls().stop();
                } else {
                    mediaBrowser.getTransportControls().play();
                }
            } catch (IllegalStateException ignored) {
            }
        } else {
            showErrorToast(getString(R.string.no_connection));
        }
    }

    public void onClickRightArrow(View view) {
        binding.radioSliderLayout.radioPager.arrowScroll(View.FOCUS_RIGHT);
    }

    /**
     * From Android 6.0 (API 23) storage read access is checked at runtime; when missing, the
     * permission request runs and this method is re-entered from onRequestPermissionsResult once
     * it is granted.
     */
    public void onClickShowAlarmSettings(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestStoragePermission();
                return;
            }
        }
        if (alarmLauncher != null) {
            alarmLauncher.launch(new Intent(this, AlarmSettingsActivity.class));
        }
    }

    /**
     * Setup order matters: the binding must exist before any setup step, mediaBrowser before
     * setupRadioPager sends select_radio, and the result launchers must be registered here during
     * creation, as the Activity Result API requires.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Obtained before super.onCreate so the cast context is ready when the menu later checks
        // it.
        CastHelper.getCastContext(this);
        super.onCreate(savedInstanceState);
        ThemeManager.applyActivityTheme(this);
        binding = MainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Only creates the helper; the actual connection happens in onStart, so commands sent
        // during onCreate fail and are caught.
        mediaBrowser = new MediaBrowserConnection(this);
        mediaBrowser.registerCallback(new MediaCallback());
        // The decorative background is visible only for the default theme and otherwise kept
        // invisible, so it still takes its layout space.
        binding.themeBackground.setVisibility(ThemeManager.isDefaultTheme() ? View.VISIBLE : View.INVISIBLE);
        setupToolbar();
        setupRadioPager();
        setupSlidingPanel();
        observeFavourite();
        updateAlarmLabel();
        observeShutdownTimer();
        setupSlider();
        setupListeners();
        registerActivityLaunchers();
        setupSearch();
        if (getViewModel().shouldShowRateDialog()) {
            showRateDialog();
        }
    }

    /**
     * The cast button is added only when a cast context exists, and the like-us item is hidden
     * when the link string resource is empty.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu, menu);
        if (CastHelper.getCastContext(this) != null) {
            CastButtonFactory.setUpMediaRouteButton(getApplicationContext(), menu, R.id.media_route_menu_item);
        }
        MenuItem fbItem = menu.findItem(R.id.action_like_us);
        fbItem.setVisible(!TextUtils.isEmpty(getString(R.string.fb_link)));
        // Saved so other code can reach the inflated menu later.
        this.menu = menu;
        return true;
    }

    /**
     * Home toggles the station pane open or closed; settings opens through the launcher so
     * onSettingsResult can act on a quality change.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            if (binding.slidingLayout.isOpen()) {
                binding.slidingLayout.closePane();
            } else {
                binding.slidingLayout.openPane();
            }
            return true;
        }
        if (id == R.id.action_themes) {
            showThemesDialog();
            return true;
        }
        if (id == R.id.action_like_us) {
            AppUtils.logViewItem("go_to_fb_page");
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.fb_link)));
            startActivity(intent);
            return true;
        }
        if (id == R.id.action_about) {
            startActivity(new Intent(this, AboutActivity.class));
            return true;
        }
        if (id == R.id.action_settings) {
            if (settingsLauncher != null) {
                settingsLauncher.launch(new Intent(this, SettingsActivity.class));
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterVolumeObserver();
    }

    /**
     * Request code 2 is the one used by requestStoragePermission and
     * requestPermissionsAfterRationale. On a grant the alarm screen is opened again; on a denial
     * an error toast is shown; an empty result, as when the request is cancelled, does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 2) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                onClickShowAlarmSettings(null);
            } else if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                showErrorToast(getString(R.string.permission_missing));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerVolumeObserver();
    }

    /**
     * Connects to MusicService while the activity is visible; onStop releases the connection.
     */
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

    /**
     * Receives MusicService session changes and mirrors them into the views; runs only while the
     * browser is connected.
     */
    private class MediaCallback extends MediaControllerCompat.Callback {

        /**
         * The service reports errors through the session extras; an absent or empty error string
         * shows no toast.
         */
        @Override
        public void onExtrasChanged(Bundle extras) {
            super.onExtrasChanged(extras);
            if (!extras.getString(MusicService.EXTRA_TOAST_ERROR, "").isEmpty()) {
                showErrorToast(extras.getString(MusicService.EXTRA_TOAST_ERROR));
            }
        }

        /**
         * The media id is parsed as the integer id of a station, which then becomes the selected
         * station; the artist field holds the song text shown under the pager, and setSelected
         * starts its marquee.
         */
        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
            if (metadata != null && MainActivity.this.binding != null) {
                getViewModel().selectFavorite(getViewModel().getRadioById(Integer.parseInt(metadata.getDescription().getMediaId())));
                binding.radioSliderLayout.songTitle.setSelected(true);
                binding.radioSliderLayout.songTitle.setText(metadata.getString(MediaMetadataCompat.METADATA_KEY_ARTIST));
            }
        }

        /**
         * Any state other than playing counts as not playing, including a null state. A STATE_NONE
         * state still refreshes the icon but leaves the button, its descriptions and
         * onPlaybackStopped untouched.
         */
        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            isPlaying = state != null && state.getState() == PlaybackStateCompat.STATE_PLAYING;
            // autoplayStarted is a static one-shot flag: it is cleared right after the toast so
            // autoplay is announced only once.
            if (isPlaying && MusicService.autoplayStarted) {
                showToast(getString(R.string.autoplay_toast));
                MusicService.autoplayStarted = false;
            }
            // Must run before updatePlayButton, because updatePlayButton casts the icon's tag to
            // Integer and that tag is first set here.
            updatePlayIcon(isPlaying);
            if (state == null || state.getState() != PlaybackStateCompat.STATE_NONE) {
                if (isPlaying) {
                    updatePlayButton(true);
                    binding.playStopIcon.setContentDescription(getString(R.string.accessibility_stop));
                    binding.playButton.setContentDescription(getString(R.string.accessibility_stop));
                } else {
                    updatePlayButton(false);
                    binding.playStopIcon.setContentDescription(getString(R.string.accessibility_play));
                    binding.playButton.setContentDescription(getString(R.string.accessibility_play));
                    getViewModel().onPlaybackStopped();
                }
            }
        }
    }

    /**
     * Media browser bound to MusicService; its loaded children are used to bring the session queue
     * in line with the station list.
     */
    private class MediaBrowserConnection extends MediaBrowserHelper {
        private MediaBrowserConnection(Context context) {
            super(context, MusicService.class);
        }

        /**
         * Nothing to do on connect; commands fetch the controller when they need it.
         */
        @Override
        protected void onConnected(MediaControllerCompat mediaController) {
        }

        /**
         * Brings the session queue in line with the loaded children in two passes. Example: queue
         * [A, B], children [A with a new title, C]: A is removed and re-added with its new
         * description, B is removed, and C is appended in the second pass.
         */
        @Override
        protected void onChildrenLoaded(String parentId, List<MediaBrowserCompat.MediaItem> children) {
            super.onChildrenLoaded(parentId, children);
            MediaControllerCompat controller;
            // Without a connected controller the queue cannot be touched, so the update is skipped
            // until a later load.
            try {
                controller = getMediaController();
            } catch (IllegalStateException ignored) {
                return;
            }

            // Queue items with a changed title or subtitle are replaced, missing ones removed
            if (controller.getQueue() != null) {
                for (MediaSessionCompat.QueueItem item : controller.getQueue()) {
                    boolean contains = false;
                    MediaBrowserCompat.MediaItem toReplace = null;
                    for (MediaBrowserCompat.MediaItem mediaItem : children) {
                        if (item.getDescription().getMediaId().equals(mediaItem.getMediaId())) {
                            // Items match by media id only; a change in title or subtitle marks
                            // the item for replacement instead of counting it as present.
                            if (!item.getDescription().getTitle().equals(mediaItem.getDescription().getTitle()) || !item.getDescription().getSubtitle().equals(mediaItem.getDescription().getSubtitle())) {
                                toReplace = mediaItem;
                            } else {
                                contains = true;
                            }
                            break;
                        }
                    }
                    if (toReplace != null) {
                        // While a quality change is pending, changed items are kept as they are
                        // instead of being replaced; the flag is cleared at the end of this
                        // method.
                        if (!MusicService.qualityChanged) {
                            controller.removeQueueItem(item.getDescription());
                            controller.addQueueItem(toReplace.getDescription());
                        }
                    } else if (!contains) {
                        controller.removeQueueItem(item.getDescription());
                    }
                }
            }
            // Reads the queue again after the first pass and appends each child whose media id is
            // not yet in it.
            for (MediaBrowserCompat.MediaItem newItem : children) {
                boolean inList = false;
                if (controller.getQueue() != null) {
                    for (MediaSessionCompat.QueueItem item : controller.getQueue()) {
                        if (item.getDescription().getMediaId().equals(newItem.getMediaId())) {
                            inList = true;
                            break;
                        }
                    }
                }
                if (!inList) {
                    controller.addQueueItem(newItem.getDescription());
                }
            }
            // Clears the flag set by onSettingsResult, so only the first children load after a
            // quality change skips replacements.
            if (MusicService.qualityChanged) {
                MusicService.qualityChanged = false;
            }
        }
    }

    /**
     * Both launchers must be registered during onCreate; registering after the activity has
     * started is rejected by the Activity Result API.
     */
    private void registerActivityLaunchers() {
        settingsLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onSettingsResult);
        alarmLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onAlarmResult);
    }

    /**
     * The alarm screen returns no data; the label is re-read from the stored alarm state.
     */
    private void onAlarmResult(ActivityResult result) {
        updateAlarmLabel();
    }

    /**
     * Acts only on RESULT_OK with data. Example: the view model reports quality true and settings
     * returns extras_quality false; the values differ, so the flag is set before the custom action
     * reaches the service. A null stored quality skips the change.
     */
    private void onSettingsResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                boolean highQuality = data.getBooleanExtra("extras_quality", false);
                if (getViewModel().getQuality().getValue() != null && getViewModel().getQuality().getValue() != highQuality) {
                    MusicService.qualityChanged = true;
                    // The view model's quality setting flips to the new one, which is sent.
                    sendQualityChange(getViewModel().toggleQuality());
                }
            }
        }
    }

    /**
     * Runs from the rationale dialog's OK button and asks for the collected permissions with
     * request code 2.
     */
    private void requestPermissionsAfterRationale(List<String> permissions, MaterialDialog dialog, DialogAction action) {
        ActivityCompat.requestPermissions(MainActivity.this, permissions.toArray(new String[permissions.size()]), 2);
    }

    /**
     * A rationale dialog is shown first when the platform says one is due; otherwise the request
     * goes out directly. The size check keeps an already granted permission from triggering any
     * request.
     */
    private void requestStoragePermission() {
        List<String> permissions = new ArrayList<>();
        boolean showStoragePermissionDialog = addMissingPermission(permissions, Manifest.permission.READ_EXTERNAL_STORAGE);

        if (permissions.size() > 0) {
            if (showStoragePermissionDialog) {
                showPermissionDialog(getString(R.string.permission_external_storage_info),
                        (dialog, action) -> requestPermissionsAfterRationale(permissions, dialog, action));
            } else {
                ActivityCompat.requestPermissions(MainActivity.this, permissions.toArray(new String[permissions.size()]), 2);
            }
        }
    }

    /**
     * Builds a one-button dialog whose OK runs the given callback and stores it as the shared
     * dialog.
     */
    private void showPermissionDialog(String message, MaterialDialog.SingleButtonCallback callback) {
        dialog = new DialogBuilder(this).content(message).title(R.string.permission_request_title)
                .positiveText(R.string.ok).onPositive(callback).build();
        AppUtils.showDialog(dialog);
    }

    /**
     * While the browser is not yet connected the send throws IllegalStateException; the same value
     * is then posted again after 100 ms, repeating until a send gets through.
     */
    private void sendQualityChange(final boolean newHqAudio) {
        try {
            Bundle extras = new Bundle();
            extras.putBoolean("quality", newHqAudio);
            mediaBrowser.getTransportControls().sendCustomAction("change_quality", extras);
        } catch (IllegalStateException ignored) {
            new Handler().postDelayed(() -> sendQualityChange(newHqAudio), 100);
        }
    }

    /**
     * Nulling the field lets onResume register a fresh observer without leaving a second one
     * attached.
     */
    private void unregisterVolumeObserver() {
        if (volumeObserver != null) {
            getContentResolver().unregisterContentObserver(volumeObserver);
            volumeObserver = null;
        }
    }

    /**
     * Adds the permission to the list only when it is not granted, and returns whether a rationale
     * should be shown for it; a granted permission returns false and leaves the list unchanged.
     */
    private boolean addMissingPermission(List<String> permissionList, String permission) {
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(permission);
            return ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
        }
        return false;
    }

    /**
     * Hides the soft keyboard for whichever view has focus; nothing happens when no view is
     * focused.
     */
    private void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * While the pane slides the keyboard is hidden; when it closes the search text is cleared,
     * which through the TextWatcher also resets the list filter.
     */
    private SlidingPaneLayout.PanelSlideListener createPanelListener() {
        return new SlidingPaneLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View view, float slideOffset) {
                hideKeyboard();
            }

            @Override
            public void onPanelOpened(View view) {
            }

            @Override
            public void onPanelClosed(View view) {
                binding.searchLayout.searchInput.getText().clear();
            }
        };
    }

    /**
     * The play button and play icon share one handler, as do the alarm icon and text and the timer
     * icon and text, so either view of a pair does the same thing.
     */
    private void setupListeners() {
        binding.radioSliderLayout.rightArrow.setOnClickListener(this::onClickRightArrow);
        binding.radioSliderLayout.leftArrow.setOnClickListener(this::onClickLeftArrow);
        binding.playButton.setOnClickListener(this::onClickPlayOrStop);
        binding.playStopIcon.setOnClickListener(this::onClickPlayOrStop);
        binding.infoButton.setOnClickListener(this::showRadioInfo);
        binding.alarmIcon.setOnClickListener(this::onClickShowAlarmSettings);
        binding.alarmText.setOnClickListener(this::onClickShowAlarmSettings);
        binding.timerIcon.setOnClickListener(this::onTimerClick);
        binding.timerText.setOnClickListener(this::onTimerClick);
    }

    /**
     * A running timer offers cancellation; otherwise a new timer duration is asked for.
     */
    private void onTimerClick(View view) {
        if (getViewModel().isShutdownTimerRunning()) {
            showCancelTimerDialog();
        } else {
            showShutdownDialog();
        }
    }

    /**
     * Each theme has an image and a text label, and both views of a pair apply the same theme id.
     */
    private void showThemesDialog() {
        View themes = LayoutInflater.from(this).inflate(R.layout.dialog_themes, null);

        themes.findViewById(R.id.iv_ocean).setOnClickListener(this::onThemeOceanClick);
        themes.findViewById(R.id.tv_ocean).setOnClickListener(this::onThemeOceanTextClick);
        themes.findViewById(R.id.iv_forest).setOnClickListener(this::onThemeForestClick);
        themes.findViewById(R.id.tv_forest).setOnClickListener(this::onThemeForestTextClick);
        themes.findViewById(R.id.iv_night_lcd).setOnClickListener(this::onThemeNightLcdClick);
        themes.findViewById(R.id.tv_night_lcd).setOnClickListener(this::onThemeNightLcdTextClick);
        themes.findViewById(R.id.iv_night_amoled).setOnClickListener(this::onThemeAmoledClick);
        themes.findViewById(R.id.tv_night_amoled).setOnClickListener(this::onThemeAmoledTextClick);
        themes.findViewById(R.id.iv_daylight).setOnClickListener(this::onThemeDaylightClick);
        themes.findViewById(R.id.tv_daylight).setOnClickListener(this::onThemeDaylightTextClick);

        // The back button only dismisses; the theme is applied only from the image or label
        // clicks.
        dialog = new DialogBuilder(this).title(R.string.themes).customView(themes, true)
                .negativeText(R.string.back).onNegative(MainActivity::closeThemesDialog).build();
        AppUtils.showDialog(dialog);
    }

    /**
     * The theme id numbers are passed to ThemeManager unchanged; each image handler uses the same
     * id as its matching text handler.
     */
    private void onThemeOceanClick(View view) {
        applyTheme(1);
    }

    private void onThemeOceanTextClick(View view) {
        applyTheme(1);
    }

    private void onThemeForestClick(View view) {
        applyTheme(2);
    }

    private void onThemeForestTextClick(View view) {
        applyTheme(2);
    }

    private void onThemeNightLcdClick(View view) {
        applyTheme(4);
    }

    private void onThemeNightLcdTextClick(View view) {
        applyTheme(4);
    }

    private void onThemeAmoledClick(View view) {
        applyTheme(3);
    }

    private void onThemeAmoledTextClick(View view) {
        applyTheme(3);
    }

    private void onThemeDaylightClick(View view) {
        applyTheme(5);
    }

    private void onThemeDaylightTextClick(View view) {
        applyTheme(5);
    }

    /**
     * Static because it uses only the dialog passed in by the button callback.
     */
    private static void closeThemesDialog(MaterialDialog dialog, DialogAction action) {
        dialog.dismiss();
    }

    /**
     * Long-pressing in the station list opens the favourites reorder dialog.
     */
    private View.OnLongClickListener createReorderListener() {
        return this::showReorderDialog;
    }

    /**
     * Shown from onCreate only when the view model says it is due; "never" disables it for good,
     * while "later" just dismisses it.
     */
    private void showRateDialog() {
        rateDialogBuilder = new RateDialogBuilder(this);

        dialog = rateDialogBuilder.setupContent()
                .onNever(this::onRateNeverClick)
                .onLater(this::onRateLaterClick)
                .setupStyle()
                .build();
        AppUtils.showDialog(dialog);
    }

    /**
     * Disables the dialog in the view model so it is not offered again.
     */
    private void onRateNeverClick(MaterialDialog dialog, DialogAction action) {
        AppUtils.logAnalyticsEvent(this, "rateme_close_forever");
        getViewModel().disableRateDialog();
    }

    private void onRateLaterClick(MaterialDialog dialog, DialogAction action) {
        AppUtils.logAnalyticsEvent(this, "rateme_close");
        dialog.dismiss();
    }

    /**
     * Collects only favourites and sorts them by their stored favourite order, with sorting
     * skipped for zero or one items, then lets the user drag them. Returns true so the long click
     * counts as handled.
     */
    private boolean showReorderDialog(View view) {
        RecyclerView recyclerView = (RecyclerView) LayoutInflater.from(this).inflate(R.layout.dialog_reorder, null);

        List<RadioSource> favourites = new ArrayList<>();
        for (RadioSource source : getViewModel().getRadios()) {
            if (source.isFavourite()) {
                favourites.add(source);
            }
        }

        if (favourites.size() > 1) {
            Collections.sort(favourites, RadioSource.makeFavouriteComparator());
        }

        ReorderAdapter adapter = new ReorderAdapter(favourites);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // The touch callback moves items inside the adapter's list, so the order is read back from
        // adapter.getItems() when OK is pressed.
        ReorderTouchCallback callback = new ReorderTouchCallback(adapter);
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(recyclerView);

        dialog = new DialogBuilder(this).customView(recyclerView, true)
                .positiveText(R.string.ok).onPositive((dialog, action) -> saveReorderedRadios(adapter, dialog, action))
                .title(getString(R.string.reorder_favourite_radios)).build();

        AppUtils.showDialog(dialog);
        return true;
    }

    /**
     * Numbers favourites from 1 in list order and saves each one; for three favourites the orders
     * become 1, 2 and 3. The list, view model and pager are then rebuilt so every view shows the
     * new order, and the service is told to reorder.
     */
    private void saveReorderedRadios(ReorderAdapter adapter, MaterialDialog dialog, DialogAction action) {
        int order = 1;
        for (RadioSource radio : adapter.getItems()) {
            radio.setFavouriteOrder(order);
            MyApplication.getDependencies().update(radio);
            order++;
        }
        // Also posts hideSlidingPanel again and replaces the list adapter with one built from the
        // current view-model radios.
        setupSlidingPanel();
        getViewModel().reloadRadios();
        setupRadioPager();

        try {
            // A null extras bundle is enough; the action name alone tells the service to reload
            // the order.
            mediaBrowser.getTransportControls().sendCustomAction("reorder_radios", null);
        } catch (IllegalStateException ignored) {
        }
    }

    private View.OnClickListener createEditRadioListener() {
        return this::showEditRadioDialog;
    }

    /**
     * The clicked list row's tag holds its view holder, whose radio fills the form. The radio is
     * also stored as the name field's tag so saveRadio and deleteRadio can find it;
     * autoDismiss(false) keeps the dialog open while validation fails.
     */
    private void showEditRadioDialog(View view) {
        View radioEdit = LayoutInflater.from(this).inflate(R.layout.dialog_own_stream, null);
        RadioListAdapter.RadioViewHolder holder = (RadioListAdapter.RadioViewHolder) view.getTag();
        ((MaterialEditText) radioEdit.findViewById(R.id.met_radio_name)).setText(holder.getRadio().getName());
        radioEdit.findViewById(R.id.met_radio_name).setTag(holder.getRadio());
        ((MaterialEditText) radioEdit.findViewById(R.id.met_url)).setText(holder.getRadio().getUrlHq());
        dialog = new DialogBuilder(this).title(R.string.edit_radio).customView(radioEdit, true)
                .positiveText(R.string.ok).onPositive(createSaveRadioListener())
                .negativeText(R.string.back).onNegative(MainActivity::closeEditRadioDialog)
                .neutralText(R.string.delete).onNeutral(createDeleteRadioListener()).cancelable(false).autoDismiss(false).build();
        AppUtils.showDialog(dialog);
    }

    private static void closeEditRadioDialog(MaterialDialog dialog, DialogAction action) {
        dialog.dismiss();
    }

    private MaterialDialog.SingleButtonCallback createSaveRadioListener() {
        return this::saveRadio;
    }

    public MaterialDialog.SingleButtonCallback createDeleteRadioListener() {
        return this::deleteRadio;
    }

    /**
     * Reads the station back from the name field's tag set in showEditRadioDialog; the list entry
     * is removed before the view model deletes the station.
     */
    private void deleteRadio(MaterialDialog dialog, DialogAction action) {
        MaterialEditText radioName = dialog.getCustomView().findViewById(R.id.met_radio_name);
        RadioSource radio = (RadioSource) radioName.getTag();
        removeOwnRadio(radio);
        getViewModel().deleteRadio(radio);
        dialog.dismiss();
    }

    /**
     * Marks each empty field with an error and goes on only when both are filled. A duplicate name
     * also keeps the dialog open; the dialog closes only after a successful add or edit.
     */
    private void saveRadio(MaterialDialog dialog, DialogAction action) {
        MaterialEditText radioName = dialog.getCustomView().findViewById(R.id.met_radio_name);
        String name = radioName.getText().toString();
        if (name.isEmpty()) {
            radioName.setError(getString(R.string.field_required));
        }
        MaterialEditText radioUrl = dialog.getCustomView().findViewById(R.id.met_url);
        String url = radioUrl.getText().toString();
        if (url.isEmpty()) {
            radioUrl.setError(getString(R.string.field_required));
        }
        if (!name.isEmpty() && !url.isEmpty()) {
            Object tag = radioName.getTag();
            if (getViewModel().radioExists(name, tag)) {
                radioName.setError(getString(R.string.already_exists));
            } else {
                // A RadioSource tag means the edit dialog opened this form; the add dialog sets no
                // tag, so a new station is created instead.
                if (tag instanceof RadioSource) {
                    RadioSource source = (RadioSource) tag;
                    updateEditedRadio(getViewModel().editRadio(source, name, url));
                } else {
                    addOwnRadio(getViewModel().addRadio(name, url));
                }
                dialog.dismiss();
            }
        }
    }

    /**
     * Clearing the search first makes the list show every entry, including the new station.
     */
    private void addOwnRadio(RadioSource radioSource) {
        binding.searchLayout.searchInput.setText("");
        radioListAdapter.addOwnRadio(this, radioSource);
        radioListAdapter.notifyDataSetChanged();
        showToast(radioSource.getName() + " " + getString(R.string.own_add));
    }

    private void updateEditedRadio(RadioSource radioSource) {
        binding.searchLayout.searchInput.setText("");
        radioListAdapter.notifyDataSetChanged();
        showToast(radioSource.getName() + " " + getString(R.string.own_edit));
    }

    private void removeOwnRadio(RadioSource radioSource) {
        binding.searchLayout.searchInput.setText("");
        radioListAdapter.removeOwnRadio(radioSource);
        radioListAdapter.notifyDataSetChanged();
        showToast(radioSource.getName() + " " + getString(R.string.own_remove));
    }

    /**
     * Does nothing when no station is current. The URL shown depends on the quality setting, and
     * the song row appears only when the song title view has text.
     */
    private void showRadioInfo(View view) {
        RadioSource currentRadio = null;
        if (getViewModel().getCurrentRadioLiveData().getValue() != null) {
            currentRadio = getViewModel().getCurrentRadioLiveData().getValue();
        }
        if (currentRadio == null) {
            return;
        }
        dialog = new DialogBuilder(this).title(currentRadio.getName())
                .customView(R.layout.dialog_radio_info, true).positiveText(R.string.close)
                .onPositive((dialog, action) -> closeInfoDialog(dialog, action))
                .cancelable(false).build();

        SettingBasic sbWebsite = dialog.getCustomView().findViewById(R.id.sb_website);
        SettingBasic sbUrl = dialog.getCustomView().findViewById(R.id.sb_url);
        SettingBasic sbSong = dialog.getCustomView().findViewById(R.id.sb_song);
        LinearLayout llContactUs = dialog.getCustomView().findViewById(R.id.sb_contact_us);
        LinearLayout llShare = dialog.getCustomView().findViewById(R.id.sb_share);
        String url = getViewModel().isHighQuality() ? currentRadio.getUrlHq() : currentRadio.getUrlLq();

        // Strip the redirect prefix so the plain stream URL is shown
        if (url.startsWith("http://r.example/radio?u=")) {
            url = url.substring(25);
        }

        String radioName = currentRadio.getName();
        if (currentRadio.getWebsite() != null && !currentRadio.getWebsite().isEmpty()) {
            String website = currentRadio.getWebsite();
            sbWebsite.setCaption(website);
            sbWebsite.setOnClickListener(view1 -> openWebView(website, radioName, view1));
            // A long press copies the website and returns true so the click is not also handled.
            sbWebsite.setOnLongClickListener(view1 -> copyWebsite(website, view1));
        } else {
            // Without a website the row shows a not-available caption, a tap only shows a toast,
            // and the long-press copy is removed.
            sbWebsite.setCaption(getString(R.string.not_available));
            sbWebsite.setOnClickListener(this::showWebsiteUnavailable);
            sbWebsite.setOnLongClickListener(null);
        }

        final String urlEdited = url;
        sbUrl.setCaption(urlEdited);
        sbUrl.setOnClickListener(view1 -> openUrl(urlEdited, view1));
        sbUrl.setOnLongClickListener(view1 -> copyUrl(urlEdited, view1));

        String song = binding.radioSliderLayout.songTitle.getText().toString();
        if (!TextUtils.isEmpty(song)) {
            sbSong.setVisibility(View.VISIBLE);
            sbSong.setCaption(song);
            sbSong.setOnLongClickListener(view1 -> copySong(song, view1));
        } else {
            sbSong.setVisibility(View.GONE);
        }

        // Own stations have no contact row, since the contact email asks for information about a
        // listed station.
        if (currentRadio.isOwn()) {
            llContactUs.setVisibility(View.GONE);
        } else {
            llContactUs.setOnClickListener(view1 -> sendRadioInfoEmail(radioName, view1));
        }

        llShare.setOnClickListener(createShareListener(currentRadio));
        AppUtils.showDialog(dialog);
    }

    /**
     * Captures the station so the share text is built from it when the row is tapped.
     */
    private View.OnClickListener createShareListener(RadioSource radio) {
        return view -> shareRadio(radio, view);
    }

    /**
     * The station object is passed as the format argument of the share text, followed by a blank
     * line and the store text; the chooser lets the user pick the target app.
     */
    private void shareRadio(RadioSource radio, View view) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_radio_text, radio) +
                "\n\n" + getString(R.string.store_free_location));
        startActivity(Intent.createChooser(shareIntent, getString(R.string.share_via)));
        AppUtils.logViewItem("shared_radio");
    }

    /**
     * Dismisses through the shared dialog field, which is the info dialog at this point because it
     * was the last one built.
     */
    private void openWebView(String website, String radioName, View view) {
        Intent showWebView = new Intent(this, WebViewActivity.class);
        showWebView.putExtra("extra_url", website);
        showWebView.putExtra("extra_radio_name", radioName);
        startActivity(showWebView);
        dialog.dismiss();
    }

    private void showWebsiteUnavailable(View view) {
        ToastUtils.createToast(this, getString(R.string.website_not_available)).show();
    }

    /**
     * Any failure to open the URL, such as having no app that handles it, is swallowed without
     * feedback.
     */
    private void openUrl(String url, View view) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    /**
     * Copies as plain text and returns true so the long press is consumed; copyUrl and copySong
     * follow the same pattern.
     */
    private boolean copyWebsite(String website, View view) {
        ClipboardManager clipboard = (ClipboardManager)
                getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("text", website);
        clipboard.setPrimaryClip(clip);
        showToast(getString(R.string.value_copied));
        return true;
    }

    private boolean copyUrl(String url, View view) {
        ClipboardManager clipboard = (ClipboardManager)
                getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("text", url);
        clipboard.setPrimaryClip(clip);
        showToast(getString(R.string.value_copied));
        return true;
    }

    private boolean copySong(String song, View view) {
        ClipboardManager clipboard = (ClipboardManager)
                getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("text", song);
        clipboard.setPrimaryClip(clip);
        showToast(getString(R.string.value_copied));
        return true;
    }

    /**
     * Fills the email subject with the station name; the body is a fixed message.
     */
    private void sendRadioInfoEmail(String radioName, View view) {
        AppUtils.sendFeedbackEmail(this, getString(R.string.radio_info_request_subject, radioName),
                getString(R.string.email_message), getString(R.string.send_via_email));
    }

    /**
     * Static because it uses only the dialog handed to the button callback.
     */
    private static void closeInfoDialog(MaterialDialog dialog, DialogAction action) {
        dialog.dismiss();
    }

    /**
     * Clicking anywhere on the toolbar opens the station pane; the title is hidden because the
     * menu logo stands in for it.
     */
    private void setupToolbar() {
        binding.toolbar.setOnClickListener(this::onSlidingPanelCollapseClick);
        binding.toolbar.setLogo(R.drawable.ic_menu);
        binding.toolbar.setFocusable(true);
        binding.toolbar.setContentDescription(getString(R.string.accessibility_show_radios));
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        UiUtils.setTransparentStatusBar(getWindow(), getApplicationContext());
    }

    private void onSlidingPanelCollapseClick(View view) {
        binding.slidingLayout.openPane();
    }

    /**
     * Picks the filled or outline heart and the matching accessibility text from the same flag, so
     * icon and description always agree.
     */
    private void updateFavouriteIcon(boolean isCurrentFavourite) {
        binding.likeButton.setImageDrawable(ResourcesCompat.getDrawable
                (getResources(), isCurrentFavourite ? R.drawable.ic_heart : R.drawable.ic_heart_o,
                        getApplicationContext().getTheme()));
        binding.likeButton.setContentDescription(getString(isCurrentFavourite ? R.string.accessibility_remove_favourite_radio : R.string.accessibility_add_favourite_radio));
    }

    /**
     * Reuses the single pager adapter and jumps to the view model's current position without
     * animation. Position 0 may not produce a page-selected event, so the arrows and the service's
     * selected station are set here directly.
     */
    private void setupRadioPager() {
        if (pagerAdapter == null) {
            pagerAdapter = new RadioPagerAdapter(getViewModel().getSliderRadios());
        }
        binding.radioSliderLayout.radioPager.setAdapter(pagerAdapter);
        int position = getViewModel().getCurrentPosition();
        binding.radioSliderLayout.radioPager.setCurrentItem(position, false);

        if (position == 0) {
            updatePagerArrows(position, getViewModel().getSliderRadios().size());
            try {
                Bundle extras = new Bundle();
                extras.putInt("id_radio", pagerAdapter.getRadios().get(0).getId());
                mediaBrowser.getTransportControls().sendCustomAction("select_radio", extras);
            } catch (IllegalStateException ignored) {
            }
        }
    }

    /**
     * Example: with 5 stations at position 4 only the left arrow shows; with 0 or 1 station
     * neither shows. Hidden arrows use INVISIBLE, so they keep their space.
     */
    private void updatePagerArrows(int position, int size) {
        if (size <= 1) {
            setLeftArrowVisible(false);
            setRightArrowVisible(false);
        } else if (position == 0) {
            setLeftArrowVisible(false);
            setRightArrowVisible(true);
        } else if (position == size - 1) {
            setLeftArrowVisible(true);
            setRightArrowVisible(false);
        } else {
            setLeftArrowVisible(true);
            setRightArrowVisible(true);
        }
    }

    private void setLeftArrowVisible(boolean isVisible) {
        binding.radioSliderLayout.leftArrow.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }

    private void setRightArrowVisible(boolean isVisible) {
        binding.radioSliderLayout.rightArrow.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Sets the starting image and tag only once, while the tag is still null. When first called
     * with playing true, the tag becomes animation_play_to_stop, so updatePlayButton(true)
     * afterwards sees a match and does not animate.
     */
    private void updatePlayIcon(boolean isPlaying) {
        if (binding.playStopIcon.getTag() == null) {
            binding.playStopIcon.setImageResource(isPlaying ? R.drawable.animation_stop_to_play : R.drawable.animation_play_to_stop);
            binding.playStopIcon.setTag(isPlaying ? R.drawable.animation_play_to_stop : R.drawable.animation_stop_to_play);
        }
    }

    /**
     * Animates only when the wanted animation differs from the one stored in the tag. Example: the
     * tag holds play_to_stop and playback stops, so stop_to_play is set, stored and started.
     */
    private void updatePlayButton(boolean isPlaying) {
        int animation = isPlaying ? R.drawable.animation_play_to_stop : R.drawable.animation_stop_to_play;
        if (((Integer) binding.playStopIcon.getTag()) != animation) {
            binding.playStopIcon.setImageResource(animation);
            binding.playStopIcon.setTag(animation);
            Drawable drawable = binding.playStopIcon.getDrawable();
            if (drawable instanceof Animatable) {
                ((Animatable) drawable).start();
            }
        }
    }

    /**
     * Runs updateLikeButton each time the current station changes while this activity is active.
     */
    private void observeFavourite() {
        getViewModel().getCurrentRadioLiveData().observe(MainActivity.this, this::updateLikeButton);
    }

    /**
     * A new station rebuilds the pager, refreshes the heart and enables the like button; a null
     * station leaves the heart as it is but removes the click handler so nothing can be toggled.
     */
    private void updateLikeButton(RadioSource radioSource) {
        if (radioSource != null) {
            setupRadioPager();
            updateFavouriteIcon(radioSource.isFavourite());
            binding.likeButton.setOnClickListener(this::onClickLikeRadio);
            getViewModel().onCurrentRadioChanged();
        } else {
            binding.likeButton.setOnClickListener(null);
        }
    }

    /**
     * Also schedules hideSlidingPanel after 300 ms. A new list adapter is built from the current
     * view-model radios each call, which is how saveReorderedRadios refreshes the list.
     */
    private void setupSlidingPanel() {
        new Handler().postDelayed(this::hideSlidingPanel, 300);
        binding.slidingLayout.setPanelSlideListener(createPanelListener());
        radioListAdapter = new RadioListAdapter(this,
                getViewModel().getRadios(), createRadioClickListener(), createSuggestListener(),
                createAddRadioListener(), createEditRadioListener(), createReorderListener(), false);
        UiUtils.setupRecyclerView(binding.searchLayout.radioList, radioListAdapter, this);
    }

    /**
     * When the pane is open it is closed and opened again right away; when closed nothing happens.
     */
    private void hideSlidingPanel() {
        if (binding.slidingLayout.isOpen()) {
            binding.slidingLayout.closePane();
            binding.slidingLayout.openPane();
        }
    }

    private View.OnClickListener createSuggestListener() {
        return this::showSuggestDialog;
    }

    private View.OnClickListener createAddRadioListener() {
        return this::showAddRadioDialog;
    }

    private View.OnClickListener createRadioClickListener() {
        return this::selectRadio;
    }

    /**
     * The row's tag holds its view holder; selecting the station also closes the pane so the
     * player is visible.
     */
    private void selectRadio(View view) {
        RadioListAdapter.RadioViewHolder holder = (RadioListAdapter.RadioViewHolder) view.getTag();
        getViewModel().selectFavorite(holder.getRadio());
        binding.slidingLayout.closePane();
    }

    /**
     * A three-step flow in one view: step 1 asks for a name, step 2 offers a similar station, step
     * 3 asks for a website before emailing a request. Only one step is visible at a time.
     */
    private void showSuggestDialog(View view) {
        binding.slidingLayout.closePane();
        View radioSuggest = LayoutInflater.from(this).inflate(R.layout.dialog_suggest_radio, null);
        LinearLayout llSuggestStep1 = radioSuggest.findViewById(R.id.ll_suggest_radio_name);
        LinearLayout llSuggestStep2 = radioSuggest.findViewById(R.id.ll_suggest_question);
        LinearLayout llSuggestStep3 = radioSuggest.findViewById(R.id.ll_suggest_website);
        llSuggestStep1.setVisibility(View.VISIBLE);
        llSuggestStep2.setVisibility(View.GONE);
        llSuggestStep3.setVisibility(View.GONE);
        MaterialEditText etSuggestName = radioSuggest.findViewById(R.id.met_radio_name);
        MaterialEditText etSuggestWebsite = radioSuggest.findViewById(R.id.met_website);
        TextView tvDidYouMean = radioSuggest.findViewById(R.id.tv_did_you_mean);
        Button bNext = radioSuggest.findViewById(R.id.b_next);
        Button bYes = radioSuggest.findViewById(R.id.b_yes);
        Button bNo = radioSuggest.findViewById(R.id.b_no);
        Button bFinish = radioSuggest.findViewById(R.id.b_finish);

        // The keyboard's Done key runs the same search as the Next button.
        etSuggestName.setOnEditorActionListener((v, actionId, event) -> onSuggestEditorAction(
                llSuggestStep1, llSuggestStep2, llSuggestStep3, etSuggestName, tvDidYouMean, v, actionId, event));

        bFinish.setOnClickListener(view1 -> onSuggestFinishClick(etSuggestName, etSuggestWebsite, view1));
        bNext.setOnClickListener(view1 -> onSuggestNextClick(etSuggestName, llSuggestStep1, llSuggestStep2, llSuggestStep3, tvDidYouMean, view1));
        bYes.setOnClickListener(view1 -> onSuggestYesClick(etSuggestName, view1));
        bNo.setOnClickListener(view1 -> showSuggestWebsiteStep(llSuggestStep1, llSuggestStep2, llSuggestStep3, view1));

        dialog = new DialogBuilder(this).customView(radioSuggest, true).build();
        AppUtils.showDialog(dialog);
    }

    /**
     * Static because it only switches which step is visible; reached from No in step 2.
     */
    private static void showSuggestWebsiteStep(LinearLayout llSuggestStep1, LinearLayout llSuggestStep2, LinearLayout llSuggestStep3, View view) {
        llSuggestStep1.setVisibility(View.GONE);
        llSuggestStep2.setVisibility(View.GONE);
        llSuggestStep3.setVisibility(View.VISIBLE);
    }

    /**
     * Looks the station up again with the same name and the same argument 3 as the step-2 search,
     * so the station offered there is the one selected.
     */
    private void onSuggestYesClick(MaterialEditText etSuggestName, View view) {
        dialog.dismiss();
        String name = etSuggestName.getText().toString();
        RadioSource radio = getViewModel().findSimilarRadio(name, 3);
        getViewModel().selectFavorite(radio);
        showToast(getString(R.string.radio_selected));
        AppUtils.logAnalyticsEventWithParam(this, "search_approved", "suggestion", name);
    }

    /**
     * An empty name gets an error mark; the search below still runs but does nothing for names
     * shorter than 3 characters, so the dialog stays on step 1.
     */
    private void onSuggestNextClick(MaterialEditText etSuggestName, LinearLayout llSuggestStep1, LinearLayout llSuggestStep2, LinearLayout llSuggestStep3, TextView tvDidYouMean, View view) {
        if (etSuggestName.getText() == null || TextUtils.isEmpty(etSuggestName.getText().toString())) {
            etSuggestName.setError(getString(R.string.field_required));
        }
        searchRadioSuggestion(llSuggestStep1, llSuggestStep2, llSuggestStep3, etSuggestName, tvDidYouMean);
    }

    private void onSuggestFinishClick(MaterialEditText etSuggestName, MaterialEditText etSuggestWebsite, View view) {
        dialog.dismiss();
        sendRadioRequestEmail(etSuggestName, etSuggestWebsite);
    }

    /**
     * Returns false so the keyboard still handles the Done action after the search.
     */
    private boolean onSuggestEditorAction(LinearLayout llSuggestStep1, LinearLayout llSuggestStep2, LinearLayout llSuggestStep3, MaterialEditText etSuggestName, TextView tvDidYouMean, TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            searchRadioSuggestion(llSuggestStep1, llSuggestStep2, llSuggestStep3, etSuggestName, tvDidYouMean);
        }
        return false;
    }

    /**
     * Needs at least 3 characters. Example: "Ro" leaves step 1 showing, while a longer name moves
     * to step 2 when a similar station is found and to step 3 when none is. The keyboard is hidden
     * in every case.
     */
    private void searchRadioSuggestion(LinearLayout llSuggestStep1, LinearLayout llSuggestStep2, LinearLayout llSuggestStep3, MaterialEditText etSuggestName, TextView tvDidYouMean) {
        String radioName = etSuggestName.getText().toString();
        if (!radioName.isEmpty() && radioName.length() >= 3) {
            RadioSource suggestion = getViewModel().findSimilarRadio(radioName, 3);
            if (suggestion != null) {
                tvDidYouMean.setText(getString(R.string.did_you_mean, suggestion.getName()));
                llSuggestStep1.setVisibility(View.GONE);
                llSuggestStep2.setVisibility(View.VISIBLE);
                llSuggestStep3.setVisibility(View.GONE);
            } else {
                llSuggestStep1.setVisibility(View.GONE);
                llSuggestStep2.setVisibility(View.GONE);
                llSuggestStep3.setVisibility(View.VISIBLE);
            }
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etSuggestName.getWindowToken(), 0);
    }

    /**
     * Builds a two-line body of name and website labels, writing "-" when no website was given.
     */
    private void sendRadioRequestEmail(MaterialEditText etSuggestName, MaterialEditText etSuggestWebsite) {
        String emailBody = getString(R.string.radio) + ": " + etSuggestName.getText().toString() + "\n" + getString(R.string.website) + ": " + (TextUtils.isEmpty(etSuggestWebsite.getText()) ? "-" : etSuggestWebsite.getText().toString());
        AppUtils.sendFeedbackEmail(this, getString(R.string.add_radio_request), emailBody, getString(R.string.send_via_email));
    }

    /**
     * Shares saveRadio with the edit dialog; its name field has no tag, so saving creates a new
     * station. autoDismiss(false) keeps it open while fields are invalid.
     */
    private void showAddRadioDialog(View view) {
        dialog = new DialogBuilder(this).title(R.string.add_radio).customView(R.layout.dialog_own_stream, true)
                .positiveText(R.string.ok).onPositive(createSaveRadioListener())
                .negativeText(R.string.back).onNegative(MainActivity::closeAddRadioDialog)
                .cancelable(false).autoDismiss(false).build();
        AppUtils.showDialog(dialog);
    }

    private static void closeAddRadioDialog(MaterialDialog dialog, DialogAction action) {
        dialog.dismiss();
    }

    /**
     * An empty active-days text means no alarm is set, which shows the no-time label, the off icon
     * and the set-alarm description.
     */
    private void updateAlarmLabel() {
        String daysString = AlarmItem.getActiveDaysText();
        boolean isAlarmActive = !TextUtils.isEmpty(daysString);
        binding.alarmText.setText(isAlarmActive ? daysString : getString(R.string.no_time));
        binding.alarmText.setContentDescription(isAlarmActive ? getString(R.string.accessibility_alarm_after_days, daysString) : getString(R.string.accessibility_set_radio_alarm));
        binding.alarmIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(),
                isAlarmActive ? R.drawable.ic_alarm_on : R.drawable.ic_alarm_off, getApplicationContext().getTheme()));
    }

    private void observeShutdownTimer() {
        getViewModel().getShutdownTime().observe(MainActivity.this, this::updateShutdownTimer);
    }

    /**
     * A value of zero or below means no timer is running: the no-time label shows and the icon is
     * disabled; otherwise the remaining duration is formatted.
     */
    private void updateShutdownTimer(Long shutdownTime) {
        if (shutdownTime <= 0) {
            binding.timerText.setText(getString(R.string.no_time));
            binding.timerText.setContentDescription(getString(R.string.accessibility_set_timer));
            binding.timerIcon.setIconEnabled(false);
        } else {
            String formattedTime = AppUtils.formatDuration(shutdownTime);
            binding.timerText.setText(formattedTime);
            binding.timerText.setContentDescription(getString(R.string.accessibility_shutdown_after, formattedTime));
            binding.timerIcon.setIconEnabled(true);
        }
    }

    /**
     * Pre-fills the previous minutes only when greater than 0, opens the keyboard as the dialog
     * shows, and saves through the view model's callback on OK.
     */
    private void showShutdownDialog() {
        View dialogTimePicker = LayoutInflater.from(this).inflate(R.layout.dialog_time_picker, null);
        MaterialEditText editText = dialogTimePicker.findViewById(R.id.met_shutdown_min);
        int previousTime = getViewModel().getShutdownMinutes();
        if (previousTime > 0) {
            editText.setText(String.valueOf(previousTime));
        }
        editText.setOnEditorActionListener((v, actionId, event) -> onShutdownEditorAction(editText, v, actionId, event));
        TextView label = dialogTimePicker.findViewById(R.id.tv_shutdown_label);
        TextView hint = dialogTimePicker.findViewById(R.id.tv_shutdown_min);
        View.OnClickListener focusListener = v -> focusShutdownField(editText, v);
        hint.setOnClickListener(focusListener);
        label.setOnClickListener(focusListener);

        dialog = new DialogBuilder(this).title(R.string.shutdown_dialog_title).customView(dialogTimePicker, true)
                .positiveText(R.string.ok).negativeText(R.string.cancel).onPositive(getViewModel().getShutdownCallback())
                .onNegative(MainActivity::closeShutdownDialog)
                .showListener(di -> focusShutdownFieldOnShow(editText, di))
                .build();

        AppUtils.showDialog(dialog);
    }

    private void focusShutdownFieldOnShow(MaterialEditText editText, DialogInterface di) {
        UiUtils.showKeyboard(editText, MainActivity.this);
    }

    private static void closeShutdownDialog(MaterialDialog dialog, DialogAction action) {
        dialog.dismiss();
    }

    /**
     * The Done key saves the raw text through the view model and closes the dialog without
     * pressing OK; returning false lets the keyboard finish its own handling.
     */
    private boolean onShutdownEditorAction(MaterialEditText editText, TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            getViewModel().setShutdownMinutes(editText.getText().toString());
            dialog.dismiss();
        }
        return false;
    }

    private void focusShutdownField(MaterialEditText editText, View view) {
        UiUtils.showKeyboard(editText, MainActivity.this);
    }

    /**
     * Only the positive button cancels the timer; back dismisses without changing it.
     */
    private void showCancelTimerDialog() {
        dialog = new DialogBuilder(this).title(R.string.cancel_timer_question).content(R.string.cancel_timer_confirmation)
                .positiveText(R.string.cancel_timer).negativeText(R.string.back)
                .onPositive(this::cancelShutdownTimer)
                .onNegative(MainActivity::closeCancelTimerDialog)
                .build();

        AppUtils.showDialog(dialog);
    }

    private void cancelShutdownTimer(MaterialDialog dialog, DialogAction action) {
        getViewModel().cancelShutdownTimer();
    }

    private static void closeCancelTimerDialog(MaterialDialog dialog, DialogAction action) {
        dialog.dismiss();
    }

    /**
     * Called by the volume live data observer so the slider follows the stored volume.
     */
    private void setSliderValue(Integer level) {
        binding.volumeSlider.setValue(level);
    }

    private void setupVolumeSlider() {
        binding.volumeSlider.addOnChangeListener(this::onSliderChange);
    }

    /**
     * Slider values are floats; the view model gets them rounded to whole numbers, e.g. 42.6
     * becomes 43.
     */
    private void onSliderChange(Slider slider, float value, boolean fromUser) {
        getViewModel().setVolume(Math.round(value));
    }

    /**
     * Listener first, then the observer, so the slider is already wired when the first volume
     * value arrives.
     */
    private void setupSlider() {
        setupVolumeSlider();
        getViewModel().getVolume().observe(this, this::setSliderValue);
    }

    /**
     * Watches all system settings and their descendants, since stream volume changes show up
     * there. While the static sleep-timer flag is set, changes are ignored; otherwise the music
     * stream volume is converted to a percentage for the view model.
     */
    private void registerVolumeObserver() {
        volumeObserver = new ContentObserver(new Handler()) {
            @Override
            public void onChange(boolean selfChange) {
                super.onChange(selfChange);
                if (!RadioPlayerViewModel.sleepTimerActive) {
                    AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    getViewModel().setVolumeLevel(MediaUtils.volumeToPercent(audioManager, volume, AudioManager.STREAM_MUSIC));
                }
            }
        };
        this.getContentResolver().registerContentObserver(
                Settings.System.CONTENT_URI, true, volumeObserver);
    }

    /**
     * Each text change filters the station list by the whole current text and shows the clear
     * button only while the text is not empty.
     */
    private void setupSearch() {
        binding.searchLayout.searchInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String q = s.toString();
                radioListAdapter.getFilter().filter(q);
                binding.searchLayout.clearSearchButton.setVisibility(q.isEmpty() ? View.GONE : View.VISIBLE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Shows one centered, scrolling station name per page; page selection drives the arrows, the
     * view model's current station and the service.
     */
    public class RadioPagerAdapter extends PagerAdapter {

        private final List<RadioSource> radios;

        /**
         * Stores the given list itself, not a copy, and attaches the page listener to the pager;
         * this is why setupRadioPager creates only one adapter.
         */
        public RadioPagerAdapter(List<RadioSource> itemList) {
            radios = itemList;
            binding.radioSliderLayout.radioPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                }

                // Keeps arrows, view model and service in step with the selected page; the service
                // command is dropped when the browser is not connected.
                @Override
                public void onPageSelected(int i) {
                    updatePagerArrows(i, radios.size());
                    getViewModel().setCurrentRadio(getRadios().get(i));
                    try {
                        Bundle extras = new Bundle();
                        extras.putInt("id_radio", getRadios().get(i).getId());
                        mediaBrowser.getTransportControls().sendCustomAction("select_radio", extras);
                    } catch (IllegalStateException ignored) {
                    }
                }
            });
        }

        /**
         * Builds a single-line label with a theme-colored text that scrolls without end (repeat
         * limit -1), wrapped in a centered vertical layout.
         */
        private LinearLayout createItemView(String radioName) {

            TextView valueTxt = new TextView(MainActivity.this);
            valueTxt.setTextColor(ContextCompat.getColor(getApplicationContext(), ThemeManager.getThemeColorId(com.cylerex.skradiopro.UI.ThemeColor.main_foreground_color.toString())));
            valueTxt.setTextSize(getResources().getInteger(R.integer.slider_text_size));
            valueTxt.setPadding(getResources().getDimensionPixelSize(R.dimen.padding_lr_radio_slider_item), 0, getResources().getDimensionPixelSize(R.dimen.padding_lr_radio_slider_item), 0);
            valueTxt.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            valueTxt.setGravity(Gravity.CENTER_HORIZONTAL);
            valueTxt.setText(radioName);
            valueTxt.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            valueTxt.setMarqueeRepeatLimit(-1);
            valueTxt.setSingleLine();
            // Selected state is what starts the marquee scrolling.
            valueTxt.setSelected(true);

            LinearLayout wrapLayout = new LinearLayout(MainActivity.this);
            wrapLayout.setOrientation(LinearLayout.VERTICAL);
            wrapLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            wrapLayout.setGravity(Gravity.CENTER);
            wrapLayout.addView(valueTxt);
            return wrapLayout;
        }

        /**
         * Removes the wrapper layout created in instantiateItem.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((LinearLayout) object);
        }

        @Override
        public int getCount() {
            return radios.size();
        }

        /**
         * With getCount equal to the list size, the modulo leaves the position unchanged, e.g.
         * position 2 of 5 stations gives index 2.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            RadioSource listItem = radios.get(position % radios.size());
            LinearLayout view = createItemView(listItem.getName());
            container.addView(view);
            return view;
        }

        /**
         * Pages are the wrapper views themselves, so identity comparison is enough.
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Returns the list the adapter was built with; the page listener and setupRadioPager index
         * into it by page position.
         */
        public List<RadioSource> getRadios() {
            return radios;
        }
    }
}
