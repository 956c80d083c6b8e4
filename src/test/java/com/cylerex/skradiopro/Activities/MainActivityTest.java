/*
 * Drives the main radio screen under Robolectric, with a shadow session manager in place for every
 * test. Before each test, setup stores three radios, two of them favourites in order, makes the
 * first one the last played, writes the launch counters and binds a freshly created music service
 * so that the screen's media browser can connect. Tests act through clicks, menu items, dialogs
 * and typed text. They then check the store, AppPrefs, toasts, started intents and the views. Most
 * actions take effect only once the main looper runs, so helpers idle it after each step, and
 * search results are awaited by polling.
 */
package com.cylerex.skradiopro.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.media.MediaBrowserServiceCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cylerex.roradiopro.R;
import com.cylerex.skradiopro.MyApplication;
import com.cylerex.skradiopro.Services.MusicService;
import com.cylerex.skradiopro.Services.ShadowLinkedSessionManager;
import com.cylerex.skradiopro.UI.MySlidingPaneLayout;
import com.google.android.material.slider.Slider;
import com.rengwuxian.materialedittext.MaterialEditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.radio.AppPrefs;
import app.radio.ThemeManager;
import app.radio.model.KeyValueStore;
import app.radio.model.RadioSource;
import ui.ReorderAdapter;
import ui.ReorderTouchCallback;

/**
 * State that outlives one activity lives in the store, AppPrefs, ThemeManager's static theme and
 * the shadow session manager. Setup resets or rewrites most of it, and the theme test puts the
 * static theme back itself.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLinkedSessionManager.class)
public class MainActivityTest {

    /**
     * Alpha and Beta are favourites 1 and 2 and fill the pager. Gamma is not a favourite.
     */
    private RadioSource alpha;
    private RadioSource beta;
    private RadioSource gamma;

    @Before
    public void storeRadios() {
        // the service's session joined to the screen's controller, as the system joins them
        ShadowLinkedSessionManager.reset();
        // as the splash screen leaves them on a launch that is not the tenth
        new KeyValueStore("key_total_launches", "1").save();
        new KeyValueStore("key_last_launch", String.valueOf(System.currentTimeMillis())).save();
        alpha = radio("Alpha Rock", 1);
        beta = radio("Beta Jazz", 2);
        gamma = radio("Gamma Pop", 0);
        // Alpha becomes the current radio, so the pager, heart and info checks all start from it.
        AppPrefs.setLastRadioId(RuntimeEnvironment.getApplication(), alpha.getId());
        bindService();
    }

    /** The screen's media browser reaches a newly started service. */
    private static void bindService() {
        // The service is created fresh for each bind and its binder is taken directly from onBind.
        ComponentName name = new ComponentName(RuntimeEnvironment.getApplication(), MusicService.class);
        MusicService service = Robolectric.buildService(MusicService.class).create().get();
        // Robolectric hands this binder to any bindService call for that component. It is the
        // service's answer to the media-browser interface action that MediaBrowserCompat binds
        // with.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(name,
                service.onBind(new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE).setComponent(name)));
    }

    /** A radio whose stream and website point at this machine; favourite order 0 means none. */
    private static RadioSource radio(String name, int favouriteOrder) {
        String url = "http://127.0.0.1:9/" + name.replace(' ', '_');
        RadioSource radio = MyApplication.getDependencies().insert(new RadioSource(name, url, url, url + "/site"));
        // The favourite flag and order are set on the inserted radio and written back with update.
        // An order of zero or below leaves the radio as inserted.
        if (favouriteOrder > 0) {
            radio.setFavourite(true);
            radio.setFavouriteOrder(favouriteOrder);
            MyApplication.getDependencies().update(radio);
        }
        return radio;
    }

    private static MainActivity start() {
        // setup takes the activity through create, start, resume and visible. The looper then runs
        // what those steps posted.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        // Runs every task already due on the main looper without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the clock run and the panel take its next frame (Robolectric draws none), so that its slide ends. */
    private static void settle(MainActivity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.mspl_sliding_panel).computeScroll();
        idle();
    }

    /**
     * Polls up to 500 times at 10 ms, about five seconds in all. Each round sleeps the real thread
     * so work on other threads can finish, then idles the looper so its results land on the views.
     * The final assert fails the test if the condition never held.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * The dialog shown most recently. The cast fails if it is not a MaterialDialog.
     */
    private static MaterialDialog dialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Clicks one action button of the dialog and lets the looper run its callbacks.
     */
    private static void press(MaterialDialog dialog, DialogAction action) {
        dialog.getActionButton(action).performClick();
        idle();
    }

    /** The rows of the radio list that show this text. */
    private static List<View> rows(MainActivity activity, String text) {
        // Only rows attached as children of the list are seen. Action rows such as "Add radio" and
        // "Suggest a radio" must also carry a tv_radio_name view, or the lookup fails on null.
        RecyclerView list = activity.findViewById(R.id.rv_radios);
        List<View> found = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_radio_name);
            if (name.getText().toString().equals(text)) {
                found.add(list.getChildAt(i));
            }
        }
        return found;
    }

    /**
     * The names of the radios held by the pager's adapter, in page order.
     */
    private static List<String> pagerRadios(MainActivity activity) {
        ViewPager pager = activity.findViewById(R.id.vp_radios);
        List<String> names = new ArrayList<>();
        for (RadioSource radio : ((MainActivity.RadioPagerAdapter) pager.getAdapter()).getRadios()) {
            names.add(radio.getName());
        }
        return names;
    }

    @Test
    public void pagerShowsFavouritesAndItsArrowsSelectTheRadio() {
        MainActivity activity = start();
        ViewPager pager = activity.findViewById(R.id.vp_radios);
        // Only the two favourites are pages, in favourite order, and the pager opens on Alpha, the
        // last radio.
        assertEquals(List.of("Alpha Rock", "Beta Jazz"), pagerRadios(activity));
        assertEquals(0, pager.getCurrentItem());
        // On the first page only the right arrow shows.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.iv_arrow_left).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_arrow_right).getVisibility());

        activity.findViewById(R.id.iv_arrow_right).performClick();
        idle();
        // Moving one page makes that page's radio the last played.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_arrow_left).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.iv_arrow_right).getVisibility());
        assertEquals(beta.getId(), AppPrefs.getLastRadioId());
    }

    @Test
    public void pagerArrowsShowWhereThereIsARadioToGoTo() {
        // With Gamma also marked favourite, one step right lands on a middle page, so both arrows
        // show.
        gamma.setFavourite(true);
        MainActivity activity = start();
        activity.findViewById(R.id.iv_arrow_right).performClick();
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_arrow_left).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_arrow_right).getVisibility());

        // no favourites: the pager holds the current radio alone
        alpha.setFavourite(false);
        // All three are unmarked and Alpha is made current again before a second screen starts.
        beta.setFavourite(false);
        gamma.setFavourite(false);
        AppPrefs.setLastRadioId(RuntimeEnvironment.getApplication(), alpha.getId());
        // a new start: the service that went on with the radio chosen above is gone
        bindService();
        // With no favourites the pager holds one page, so neither arrow shows.
        MainActivity single = start();
        assertEquals(List.of("Alpha Rock"), pagerRadios(single));
        assertEquals(View.INVISIBLE, single.findViewById(R.id.iv_arrow_left).getVisibility());
        assertEquals(View.INVISIBLE, single.findViewById(R.id.iv_arrow_right).getVisibility());
    }

    @Test
    public void heartTogglesTheFavouriteInTheListAndTheStore() {
        MainActivity activity = start();
        // A favourite is expected in two rows of the list, one more than a radio that is not a
        // favourite.
        assertEquals(2, rows(activity, "Alpha Rock").size());

        // The heart removes the current radio from favourites. The toast, the heart's description,
        // the stored flag and the row count all change.
        activity.findViewById(R.id.iv_heart).performClick();
        idle();
        assertEquals("Alpha Rock removed from favourites", ShadowToast.getTextOfLatestToast());
        assertEquals("Add to favourites", activity.findViewById(R.id.iv_heart).getContentDescription());
        assertFalse(new RadioSource(alpha.getId()).isFavourite());
        assertEquals(1, rows(activity, "Alpha Rock").size());

        // another radio made current drops the old one from the pager
        rows(activity, "Gamma Pop").get(0).performClick();
        // Alpha, now neither a favourite nor current, leaves the pager. Gamma, current but not a
        // favourite, follows the favourites.
        idle();
        assertEquals(List.of("Beta Jazz", "Gamma Pop"), pagerRadios(activity));

        activity.findViewById(R.id.iv_heart).performClick();
        idle();
        assertEquals("Gamma Pop added to favourites", ShadowToast.getTextOfLatestToast());
        assertEquals(2, rows(activity, "Gamma Pop").size());
    }

    @Test
    public void listPanelFiltersAndATapSelectsTheRadio() throws InterruptedException {
        MainActivity activity = start();
        MySlidingPaneLayout panel = activity.findViewById(R.id.mspl_sliding_panel);
        // A click on the toolbar opens the sliding panel that holds the list.
        activity.findViewById(R.id.t_main_toolbar).performClick();
        settle(activity);
        assertTrue(panel.isOpen());
        assertEquals(1, rows(activity, "Gamma Pop").size());

        TextView search = activity.findViewById(R.id.met_radio_search);
        search.setText("gam");
        // The list changes only after filtering finishes, so waitFor polls rather than idling
        // once.
        waitFor(() -> rows(activity, "Alpha Rock").isEmpty());
        assertEquals(1, rows(activity, "Gamma Pop").size());
        // The clear icon shows while there is text and is GONE once cleared. Clearing restores
        // both rows for Alpha.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_clear).getVisibility());
        activity.findViewById(R.id.iv_clear).performClick();
        waitFor(() -> rows(activity, "Alpha Rock").size() == 2);
        assertEquals(View.GONE, activity.findViewById(R.id.iv_clear).getVisibility());

        // Picking a row closes the panel and makes Gamma current, and the pager appends it after
        // the two favourites.
        rows(activity, "Gamma Pop").get(0).performClick();
        settle(activity);
        assertFalse(panel.isOpen());
        assertEquals(gamma.getId(), AppPrefs.getLastRadioId());
        assertEquals(List.of("Alpha Rock", "Beta Jazz", "Gamma Pop"), pagerRadios(activity));
    }

    @Test
    public void ownRadiosAreAddedEditedAndDeleted() throws InterruptedException {
        MainActivity activity = start();
        // "Add radio" is a row of the list that opens a form dialog.
        rows(activity, "Add radio").get(0).performClick();
        idle();
        MaterialDialog add = dialog();
        MaterialEditText name = add.getCustomView().findViewById(R.id.met_radio_name);
        MaterialEditText url = add.getCustomView().findViewById(R.id.met_url);
        // Empty fields are refused, each with "Required".
        press(add, DialogAction.POSITIVE);
        assertEquals("Required", String.valueOf(name.getError()));
        assertEquals("Required", String.valueOf(url.getError()));
        // A name already used by a stored radio is refused and the dialog stays open.
        name.setText("Beta Jazz");
        url.setText("http://127.0.0.1:9/own");
        press(add, DialogAction.POSITIVE);
        assertEquals("A radio with this name already exists", String.valueOf(name.getError()));
        assertTrue(add.isShowing());
        // "Local One" is free here because this test stores only the three radios from setup.
        name.setText("Local One");
        press(add, DialogAction.POSITIVE);
        assertFalse(add.isShowing());
        assertEquals("Local One added", ShadowToast.getTextOfLatestToast());
        // The added radio is expected in two rows of the list.
        waitFor(() -> rows(activity, "Local One").size() == 2);

        // The edit icon of the first matching row opens the same form, filled with that radio's
        // values.
        rows(activity, "Local One").get(0).findViewById(R.id.iv_edit_radio).performClick();
        idle();
        MaterialDialog edit = dialog();
        name = edit.getCustomView().findViewById(R.id.met_radio_name);
        assertEquals("Local One", name.getText().toString());
        name.setText("Local Two");
        press(edit, DialogAction.POSITIVE);
        assertEquals("Local Two saved", ShadowToast.getTextOfLatestToast());
        waitFor(() -> rows(activity, "Local Two").size() == 2);

        rows(activity, "Local Two").get(0).findViewById(R.id.iv_edit_radio).performClick();
        idle();
        // The neutral action of the edit dialog deletes the radio.
        press(dialog(), DialogAction.NEUTRAL);
        assertEquals("Local Two deleted", ShadowToast.getTextOfLatestToast());
        waitFor(() -> rows(activity, "Local Two").isEmpty());
        // Only the three radios from setup are left.
        assertEquals(3, RadioSource.listAll().size());
    }

    @Test
    public void longPressReordersTheFavouritesOnOk() {
        MainActivity activity = start();
        // A long press on a row opens the reorder dialog, whose custom view is the list of
        // favourites.
        rows(activity, "Alpha Rock").get(0).performLongClick();
        idle();
        MaterialDialog reorder = dialog();
        RecyclerView list = (RecyclerView) reorder.getCustomView();
        ReorderAdapter adapter = (ReorderAdapter) list.getAdapter();
        // Calling onMove from position 0 to 1 swaps the first two entries, as a drag would.
        new ReorderTouchCallback(adapter).onMove(list, list.findViewHolderForAdapterPosition(0), list.findViewHolderForAdapterPosition(1));
        press(reorder, DialogAction.POSITIVE);

        // OK writes orders 1 and 2 in the new order, and the pager follows.
        assertEquals(List.of("Beta Jazz", "Alpha Rock"), pagerRadios(activity));
        assertEquals(1, new RadioSource(beta.getId()).getFavouriteOrder());
        assertEquals(2, new RadioSource(alpha.getId()).getFavouriteOrder());
    }

    /** An app that takes e-mails, which the screen looks for before it writes one. */
    private static void installMailApp() {
        // Registers one app that resolves a mailto SENDTO intent, so the package manager reports
        // that an e-mail app is present.
        Intent mail = new Intent(Intent.ACTION_SENDTO).setData(Uri.parse("mailto:"));
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = "mail";
        mailApp.activityInfo.name = "Mail";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(mail, mailApp);
    }

    private static Intent chosen(MainActivity activity) {
        // Takes the next started activity, checks that it is a chooser and returns the intent it
        // wraps.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void suggestionSelectsASimilarRadioOrSendsAnEmail() {
        installMailApp();
        MainActivity activity = start();

        // "Suggest a radio" is a row of the list that opens a step-by-step dialog.
        rows(activity, "Suggest a radio").get(0).performClick();
        idle();
        View suggest = dialog().getCustomView();
        ((TextView) suggest.findViewById(R.id.met_radio_name)).setText("Gama Pop");
        // A name close to a stored one, such as "Gama Pop", makes the dialog ask about "Gamma
        // Pop". Answering yes selects that radio.
        suggest.findViewById(R.id.b_next).performClick();
        assertEquals(View.VISIBLE, suggest.findViewById(R.id.ll_suggest_question).getVisibility());
        assertEquals("Did you mean Gamma Pop?", ((TextView) suggest.findViewById(R.id.tv_did_you_mean)).getText().toString());
        suggest.findViewById(R.id.b_yes).performClick();
        idle();
        assertEquals("Radio selected", ShadowToast.getTextOfLatestToast());
        assertEquals(gamma.getId(), AppPrefs.getLastRadioId());

        // A second pass uses a name like no stored radio.
        rows(activity, "Suggest a radio").get(0).performClick();
        idle();
        suggest = dialog().getCustomView();
        ((TextView) suggest.findViewById(R.id.met_radio_name)).setText("Completely Different");
        // With no close match, the dialog moves on to a website step.
        suggest.findViewById(R.id.b_next).performClick();
        assertEquals(View.VISIBLE, suggest.findViewById(R.id.ll_suggest_website).getVisibility());
        ((TextView) suggest.findViewById(R.id.met_website)).setText("http://127.0.0.1:9/new");
        // Finish sends an e-mail through a chooser, with the name and website as its body.
        suggest.findViewById(R.id.b_finish).performClick();
        Intent sent = chosen(activity);
        assertEquals(Intent.ACTION_SENDTO, sent.getAction());
        assertEquals("Radio request", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        // The body puts the name and the website on two lines.
        assertEquals("Radio: Completely Different\nWebsite: http://127.0.0.1:9/new", sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void infoDialogOpensCopiesAndShares() {
        installMailApp();
        MainActivity activity = start();
        // the song line as the service's metadata fills it
        ((TextView) activity.findViewById(R.id.tv_status_info)).setText("Some Song");
        activity.findViewById(R.id.iv_info).performClick();
        idle();
        MaterialDialog info = dialog();
        View view = info.getCustomView();
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);

        // A long press copies the stream URL and toasts "Copied".
        view.findViewById(R.id.sb_url).performLongClick();
        assertEquals(alpha.getUrlHq(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());
        // A click opens the HQ stream URL as an intent's data.
        view.findViewById(R.id.sb_url).performClick();
        assertEquals(Uri.parse(alpha.getUrlHq()), shadowOf(activity).getNextStartedActivity().getData());
        view.findViewById(R.id.sb_song).performLongClick();
        assertEquals("Some Song", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Contact and share each go through a chooser. Contact uses an e-mail subject naming the
        // radio, and share uses a SEND text naming it.
        view.findViewById(R.id.sb_contact_us).performClick();
        assertEquals("Radio info: Alpha Rock", chosen(activity).getStringExtra(Intent.EXTRA_SUBJECT));
        view.findViewById(R.id.sb_share).performClick();
        Intent share = chosen(activity);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Listening to Alpha Rock\n\nhttps://example.com/radio-app", share.getStringExtra(Intent.EXTRA_TEXT));

        // The website row starts WebViewActivity with the URL in "extra_url" and closes the info
        // dialog.
        view.findViewById(R.id.sb_website).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(alpha.getWebsite(), web.getStringExtra("extra_url"));
        assertFalse(info.isShowing());
    }

    @Test
    public void eachThemeAppliesItsColoursAndIsKeptAcrossStarts() throws ReflectiveOperationException {
        // Parallel arrays: the i-th theme button must yield the i-th colour and store theme id i +
        // 1.
        int[] views = {R.id.iv_ocean, R.id.iv_forest, R.id.iv_night_amoled, R.id.iv_night_lcd, R.id.iv_daylight};
        int[] colours = {R.color.BLUE_primary_regular_color, R.color.GREEN_primary_regular_color,
                R.color.BLACK_AMOLED_primary_regular_color, R.color.BLACK_LCD_primary_regular_color, R.color.LIGHT_primary_regular_color};
        MainActivity activity = start();
        for (int i = 0; i < views.length; i++) {
            // Each round reopens the themes dialog from the menu and picks one button.
            shadowOf(activity).clickMenuItem(R.id.action_themes);
            idle();
            dialog().getCustomView().findViewById(views[i]).performClick();
            idle();
            // Choosing a theme restarts through the splash screen.
            assertEquals(SplashActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertEquals(String.valueOf(i + 1), new KeyValueStore("key_theme_id").getValue());
            // A new activity, only created, must resolve colorPrimary to the chosen colour. Only
            // the first theme shows iv_frequency.
            MainActivity themed = Robolectric.buildActivity(MainActivity.class).create().get();
            assertEquals(activity.getColor(colours[i]), primaryColour(themed));
            assertEquals(i == 0 ? View.VISIBLE : View.INVISIBLE, themed.findViewById(R.id.iv_frequency).getVisibility());
        }
        // a new process reads the theme from the store
        Field current = ThemeManager.class.getDeclaredField("currentTheme");
        current.setAccessible(true);
        current.set(null, 0);
        assertEquals(activity.getColor(R.color.LIGHT_primary_regular_color),
                primaryColour(Robolectric.buildActivity(MainActivity.class).create().get()));
        // Theme 1 is set back because the static field lives on into later tests in the same
        // process.
        ThemeManager.setTheme(1);
    }

    private static int primaryColour(MainActivity activity) {
        TypedValue value = new TypedValue();
        // With true, resolveAttribute follows references, so data holds the colour value itself.
        activity.getTheme().resolveAttribute(R.attr.colorPrimary, value, true);
        return value.data;
    }

    @Test
    public void sleepTimerCountsDownCancelsAndEndsWithTheStopButton() {
        AudioManager audio = RuntimeEnvironment.getApplication().getSystemService(AudioManager.class);
        // The music volume starts at 3, and the end of the test checks that it is back at that
        // value.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        MainActivity activity = start();
        TextView timer = activity.findViewById(R.id.tv_timer_text);
        timer.performClick();
        idle();
        MaterialDialog minutes = dialog();
        ((TextView) minutes.getCustomView().findViewById(R.id.met_shutdown_min)).setText("1");
        // A one-minute timer. After two seconds of looper time the label reads "00:5" plus a
        // digit.
        press(minutes, DialogAction.POSITIVE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(timer.getText().toString().matches("00:5[0-9]"));

        // Clicking a running timer asks to cancel it. Yes stops the timer and resets the label to
        // "--:--".
        timer.performClick();
        idle();
        assertEquals("Cancel the sleep timer?", dialog().getTitleView().getText().toString());
        press(dialog(), DialogAction.POSITIVE);
        assertEquals("--:--", timer.getText().toString());

        timer.performClick();
        idle();
        minutes = dialog();
        // The minutes dialog keeps the last value entered.
        assertEquals("1", ((TextView) minutes.getCustomView().findViewById(R.id.met_shutdown_min)).getText().toString());
        press(minutes, DialogAction.POSITIVE);
        // Seventy seconds outlast the minute. The timer ends, clears its label and broadcasts a
        // stop key.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(70));
        assertEquals("--:--", timer.getText().toString());
        boolean stopSent = false;
        // Other broadcasts may be present, so all are scanned. The key is read from each one, but
        // its code is checked only when the action is a media button, because && skips the rest
        // otherwise.
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            KeyEvent key = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            stopSent |= Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction()) && key.getKeyCode() == KeyEvent.KEYCODE_MEDIA_STOP;
        }
        assertTrue(stopSent);
        // the volume is back for the next time
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void volumeSliderFollowsAndSetsTheMusicVolume() {
        AudioManager audio = RuntimeEnvironment.getApplication().getSystemService(AudioManager.class);
        // The slider runs from 0 to 100. Half the maximum is found by integer division. For a
        // maximum of 15, that gives 7, and 100 * 7 / 15 = 46.67 rounds to 47.
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, max / 2, 0);
        MainActivity activity = start();
        Slider slider = activity.findViewById(R.id.s_volume_component);
        // The slider must open at the percentage of the current volume.
        assertEquals(Math.round(100f * (max / 2) / max), slider.getValue(), 0);

        // Moving the slider to 100 sets the stream to its maximum.
        slider.setValue(100);
        assertEquals(max, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        // A change notified on the system settings URI makes the slider follow the volume down to
        // 0 once the looper runs.
        activity.getContentResolver().notifyChange(Settings.System.CONTENT_URI, null);
        idle();
        assertEquals(0, slider.getValue(), 0);
    }

    @Test
    public void rateDialogOnTheTenthLaunchLaterDismissesNeverHidesForGood() {
        // With the launch count at "0", this start shows the rate dialog.
        new KeyValueStore("key_total_launches", "0").save();
        start();
        MaterialDialog rate = dialog();
        assertEquals("Do you like the app?", rate.getTitleView().getText().toString());
        // The neutral action only dismisses the dialog, and the next start shows it again.
        press(rate, DialogAction.NEUTRAL);
        assertFalse(rate.isShowing());

        start();
        rate = dialog();
        assertTrue(rate.isShowing());
        // The negative action stores "1" under "key_rateme_hidden".
        press(rate, DialogAction.NEGATIVE);
        assertEquals("1", new KeyValueStore("key_rateme_hidden").getValue());

        // The third start shows no new dialog, so the latest one is still the old one.
        start();
        assertEquals(rate, dialog());
    }

    @Test
    public void menuOpensItsScreensAndTheAlarmLabelOpensTheAlarms() {
        MainActivity activity = start();
        Toolbar toolbar = activity.findViewById(R.id.t_main_toolbar);
        // The like-us item is visible in the toolbar menu.
        assertTrue(toolbar.getMenu().findItem(R.id.action_like_us).isVisible());
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.action_about);
        assertEquals(AboutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.action_like_us);
        assertEquals(Uri.parse(activity.getString(R.string.fb_link)), shadowOf(activity).getNextStartedActivity().getData());

        TextView alarm = activity.findViewById(R.id.tv_alarm_text);
        assertEquals("--:--", alarm.getText().toString());
        alarm.performClick();
        // Tapping the alarm label first asks for storage permission. The permission request is the
        // only activity started at this point.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // only the permission question opens
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The grant is reported by hand with request code 2. Only then does the screen start the
        // alarm list for a result.
        activity.onRequestPermissionsResult(2, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent alarms = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(AlarmSettingsActivity.class.getName(), alarms.getComponent().getClassName());

        // back from the alarm list with a weekend alarm
        ContentValues values = new ContentValues();
        // An alarm is written straight into the alarms table with raw column values, its days
        // stored as the text "5,6".
        values.put("name", "Wake up");
        values.put("id_radio_source", alpha.getId());
        values.put("hour", 8);
        values.put("minute", 0);
        values.put("days", "5,6");
        values.put("volume", 50);
        values.put("postpone_minutes", 5);
        values.put("enabled", 1);
        MyApplication.getDependencies().getWritableDatabase().insert("alarms", null, values);
        // An OK result from the alarm list makes the screen read the alarms again, and the label
        // then shows "Weekend".
        shadowOf(activity).receiveResult(alarms, Activity.RESULT_OK, null);
        idle();
        assertEquals("Weekend", alarm.getText().toString());
    }
}
