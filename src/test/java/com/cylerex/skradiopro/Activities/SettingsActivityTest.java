/*
 * Drives the settings screen under Robolectric and checks three paths: each toggle row writes its
 * value to the stores, and the result returned on leaving carries the chosen quality; the info
 * rows open their dialogs or start view intents for their links; and the main screen, given that
 * result, makes MusicService switch the radio's address. Every test builds the screen through
 * start(). start() runs the activity to the resumed state, then lets the paused main looper run
 * briefly before any view is read.
 */
package com.cylerex.skradiopro.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.view.View;
import android.widget.TextView;

import androidx.media.MediaBrowserServiceCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cylerex.roradiopro.R;
import com.cylerex.skradiopro.MyApplication;
import com.cylerex.skradiopro.Services.MusicService;
import com.cylerex.skradiopro.Services.ShadowLinkedSessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.radio.AppPrefs;
import app.radio.model.KeyValueStore;
import app.radio.model.RadioSource;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private SettingsActivity start() {
        // setup() takes the activity through create, start, post-create, resume and visible, so
        // later clicks act on a laid-out screen.
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        // Robolectric's main looper is paused, so tasks the screen posts run only when the test
        // advances it. Advancing 200 ms of fake time runs everything due in that window before the
        // caller reads captions or toggles.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return controller.get();
    }

    /**
     * Each setting row is a container, and its caption is a nested TextView with a shared id, so
     * the row is found first and the caption inside it. A row without that child makes the cast or
     * getText throw.
     */
    private static String caption(Activity activity, int rowId) {
        return ((TextView) activity.findViewById(rowId).findViewById(R.id.tv_setting_caption)).getText().toString();
    }

    @Test
    public void switchesStoreTheirValuesAndTheResultCarriesTheQuality() {
        SettingsActivity activity = start();
        // The caption offers the other quality, so "change to low" here means high quality is on
        // before anything is stored.
        assertEquals(activity.getString(R.string.change_quality_to_low), caption(activity, R.id.sb_quality));

        // One click on each row flips its switch. The quality row is checked through AppPrefs and
        // its caption; the other two are checked through the raw "1" they leave in KeyValueStore.
        activity.findViewById(R.id.sb_quality).performClick();
        activity.findViewById(R.id.sb_autoplay).performClick();
        activity.findViewById(R.id.sb_wifi_only).performClick();

        assertFalse(AppPrefs.isHqEnabled(MyApplication.getAppContext()));
        assertEquals(activity.getString(R.string.change_quality_to_high), caption(activity, R.id.sb_quality));
        assertEquals("1", new KeyValueStore("key_is_autoplay_enabled").getValue());
        assertEquals("1", new KeyValueStore("key_is_wifi_only_enabled").getValue());

        // Leaving through the back icon must finish the screen with RESULT_OK. The extra is read
        // with a default of true, so the assertion fails both when quality is still high and when
        // the extra is missing.
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertFalse(shadowOf(activity).getResultIntent().getBooleanExtra("extras_quality", true));

        // A new screen shows what was stored.
        SettingsActivity again = start();
        // A second activity in the same test shares the application's stores, so it must read back
        // the low quality and the checked autoplay switch written above.
        assertEquals(again.getString(R.string.change_quality_to_high), caption(again, R.id.sb_quality));
        // The toggle is a SwitchButton nested inside the row under a shared id, found the same way
        // as the caption.
        assertTrue(((com.kyleduo.switchbutton.SwitchButton) again.findViewById(R.id.sb_autoplay)
                .findViewById(R.id.sw_setting_toggle)).isChecked());
    }

    @Test
    public void dialogsOpenAndLinksStartTheirIntents() {
        SettingsActivity activity = start();

        // The disclaimer row opens a MaterialDialog whose content is the disclaimer string, and
        // its positive button must dismiss it.
        activity.findViewById(R.id.sb_disclaimer).performClick();
        MaterialDialog disclaimer = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(disclaimer.isShowing());
        assertEquals(activity.getString(R.string.disclaimer), disclaimer.getContentView().getText().toString());
        disclaimer.getActionButton(DialogAction.POSITIVE).performClick();
        assertFalse(disclaimer.isShowing());

        activity.findViewById(R.id.sb_report_issue).performClick();
        // ShadowDialog.getLatestDialog returns the most recently shown dialog, so each lookup must
        // come right after the click that opened it.
        Dialog report = ShadowDialog.getLatestDialog();
        assertTrue(report.isShowing());
        View choose = report.findViewById(R.id.ll_choose_issue);
        View playback = report.findViewById(R.id.cl_playback_issue);
        // The report dialog holds two panes in one view. Choosing the playback issue hides the
        // chooser and shows the playback pane; the dialog's back icon swaps them back.
        report.findViewById(R.id.b_playback_issue).performClick();
        assertEquals(View.GONE, choose.getVisibility());
        assertEquals(View.VISIBLE, playback.getVisibility());
        // getNextStartedActivity takes the intent off the shadow's queue of started activities, so
        // each later check sees only intents started after it.
        report.findViewById(R.id.tv_playback_link).performClick();
        assertEquals(activity.getString(R.string.playback_solution_link),
                shadowOf(activity).getNextStartedActivity().getDataString());
        report.findViewById(R.id.iv_back).performClick();
        assertEquals(View.VISIBLE, choose.getVisibility());
        assertEquals(View.GONE, playback.getVisibility());

        // The e-mail opens through a chooser once a mail app can take it.
        Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        // The shadow package manager resolves nothing by default. Registering a ResolveInfo for
        // the mailto SENDTO intent makes a mail app appear installed, and that is what lets the
        // other-issue button start the chooser.
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = "mail.app";
        mailApp.activityInfo.name = "MailActivity";
        mailApp.activityInfo.applicationInfo = new ApplicationInfo();
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(mail, mailApp);
        report.findViewById(R.id.b_other_issue).performClick();
        // The chooser carries the SENDTO intent under EXTRA_INTENT, so the test unwraps it to
        // check that the mail intent is what gets offered.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SENDTO, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        report.findViewById(R.id.b_understood).performClick();
        assertFalse(report.isShowing());

        // The privacy policy row and the beta testing row each start an intent whose data is their
        // link string. The beta row must be visible before it is clicked.
        activity.findViewById(R.id.sb_privacy_policy).performClick();
        assertEquals(activity.getString(R.string.privacy_policy_link), shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sb_beta_testing).getVisibility());
        activity.findViewById(R.id.sb_beta_testing).performClick();
        assertEquals(activity.getString(R.string.beta_testing_link), shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    @Config(shadows = ShadowLinkedSessionManager.class)
    public void theMainScreenSendsTheChangedQualityToMusicService() {
        // The shadow session manager keeps static state, so it is reset before the service is
        // created.
        ShadowLinkedSessionManager.reset();
        // A launch count of one, with the last launch set to now, gives the main screen the same
        // launch state that MusicServiceTest prepares before opening it.
        new KeyValueStore("key_total_launches", "1").save();
        new KeyValueStore("key_last_launch", String.valueOf(System.currentTimeMillis())).save();
        Application app = RuntimeEnvironment.getApplication();
        // One favourite radio with distinct low and high addresses is stored as the last radio, so
        // the session metadata shows which address the service would play.
        RadioSource radio = MyApplication.getDependencies().insert(
                new RadioSource("Local", "http://127.0.0.1:9/lq", "http://127.0.0.1:9/hq", ""));
        radio.setFavourite(true);
        MyApplication.getDependencies().update(radio);
        AppPrefs.setLastRadioId(app, radio.getId());
        ComponentName name = new ComponentName(app, MusicService.class);
        // The service is only created. Its binder is registered for binding, so the main screen's
        // bindService connects to this instance rather than another.
        MusicService service = Robolectric.buildService(MusicService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(name,
                service.onBind(new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE).setComponent(name)));
        // A controller built on the service's own session token reads the service's metadata
        // directly, without going through either screen.
        MediaControllerCompat session = new MediaControllerCompat(app, service.getSessionToken());
        // With nothing stored, high quality is on, so the metadata starts with the high address.
        assertEquals(radio.getUrlHq(), session.getMetadata().getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(main).clickMenuItem(R.id.action_settings);
        // The settings item is started for a result. The shadow records the intent instead of
        // launching it, so the test builds the settings screen from that same intent.
        Intent opened = shadowOf(main).getNextStartedActivityForResult().intent;
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        settings.findViewById(R.id.sb_quality).performClick();
        settings.findViewById(R.id.iv_back).performClick();
        // receiveResult hands the settings screen's code and intent to the main screen's
        // onActivityResult, as the system would after the settings screen finishes. The idle that
        // follows lets the main screen pass the quality to the service and lets the service update
        // its metadata to the low address.
        shadowOf(main).receiveResult(opened, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(radio.getUrlLq(), session.getMetadata().getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI));
    }
}
