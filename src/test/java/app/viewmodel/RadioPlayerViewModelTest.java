/*
 * Tests RadioPlayerViewModel with two stored radios, Rock One and Jazz Radio, whose addresses are
 * on the loopback address. It covers name checks, deleting from the slider, fuzzy name search,
 * when the rating dialog shows and the shutdown timer. Settings are written through KeyValueStore
 * and AppPrefs, and a fresh view model is built wherever the test checks what a new screen reads
 * back.
 */
package app.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cylerex.skradiopro.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.radio.AppPrefs;
import app.radio.model.KeyValueStore;
import app.radio.model.RadioSource;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RadioPlayerViewModelTest {

    private RadioSource rock;

    @Before
    public void storeRadios() {
        rock = MyApplication.getDependencies().insert(new RadioSource("Rock One", "http://127.0.0.1:1/rock", "http://127.0.0.1:1/rock", ""));
        MyApplication.getDependencies().insert(new RadioSource("Jazz Radio", "http://127.0.0.1:1/jazz", "http://127.0.0.1:1/jazz", ""));
    }

    private RadioPlayerViewModel newViewModel() {
        return new RadioPlayerViewModel(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aNameIsTakenByAnotherRadioOnly() {
        RadioPlayerViewModel viewModel = newViewModel();
        assertTrue(viewModel.radioExists("Rock One", null));
        // The second argument is the radio being edited, so its own name does not count as taken.
        assertFalse(viewModel.radioExists("Rock One", rock));
        assertFalse(viewModel.radioExists("Rock Two", null));
    }

    @Test
    public void deletingTheOnlyFavouriteSelectsAnotherRadio() {
        RadioPlayerViewModel viewModel = newViewModel();
        RadioSource jazz = viewModel.getSliderRadios().get(0);
        assertEquals("Jazz Radio", jazz.getName());
        viewModel.deleteRadio(jazz);
        assertEquals(1, viewModel.getSliderRadios().size());
        assertEquals("Rock One", viewModel.getSliderRadios().get(0).getName());
    }

    @Test
    public void similarNamesAreFoundWithinThreeEdits() {
        RadioPlayerViewModel viewModel = newViewModel();
        // "radio" is left out of the comparison
        assertEquals("Jazz Radio", viewModel.findSimilarRadio("jaz", 3).getName());
        // Rock One plus three letters is three edits away and still found; with four letters it is
        // one edit too many and gives null.
        assertEquals("Rock One", viewModel.findSimilarRadio("Rock Onexyz", 3).getName());
        assertNull(viewModel.findSimilarRadio("Rock Onewxyz", 3));
    }

    @Test
    public void rateDialogOnTenthLaunchOrAfterFiveDaysUntilHidden() {
        long now = System.currentTimeMillis();
        new KeyValueStore("key_last_launch", String.valueOf(now)).save();
        new KeyValueStore("key_total_launches", "3").save();
        assertFalse(newViewModel().shouldShowRateDialog());

        // Six days back, 518,400,000 ms, passes the five-day rule with only three launches.
        new KeyValueStore("key_last_launch", String.valueOf(now - 6 * 24 * 3600 * 1000L)).save();
        assertTrue(newViewModel().shouldShowRateDialog());
        // showing it starts counting again: the next launch is the first of ten
        assertEquals("0", new KeyValueStore("key_total_launches").getValue());
        new KeyValueStore("key_total_launches", "1").save();
        // With the count restarted, the next launch does not show the dialog again.
        assertFalse(newViewModel().shouldShowRateDialog());

        new KeyValueStore("key_total_launches", "0").save();
        RadioPlayerViewModel viewModel = newViewModel();
        viewModel.disableRateDialog();
        assertFalse(viewModel.shouldShowRateDialog());
        assertFalse(newViewModel().shouldShowRateDialog());
    }

    @Test
    public void timerStartsFromMinutesAndCancels() {
        RadioPlayerViewModel viewModel = newViewModel();
        // Text that is not a number starts no timer.
        viewModel.setShutdownMinutes("no number");
        assertFalse(viewModel.isShutdownTimerRunning());

        long before = System.currentTimeMillis();
        viewModel.setShutdownMinutes("30");
        // The stored end time must be at least 30 minutes, 1,800,000 ms, after the moment just
        // before the call.
        assertTrue(AppPrefs.getTimerTime() >= before + 30 * 60 * 1000L);
        assertEquals(30, newViewModel().getShutdownMinutes());
        // a new screen picks the running timer up
        assertTrue(newViewModel().isShutdownTimerRunning());

        viewModel.cancelShutdownTimer();
        assertFalse(viewModel.isShutdownTimerRunning());
        // Cancelling sets the end time in the LiveData to 0, and a new view model sees no timer
        // either.
        assertEquals(0L, (long) viewModel.getShutdownTime().getValue());
        assertFalse(newViewModel().isShutdownTimerRunning());
    }

    @Test
    public void onlyTheLastTimerOfALiveViewModelRunsOut() {
        RadioPlayerViewModel viewModel = newViewModel();
        viewModel.setShutdownMinutes("1");
        // Setting 30 replaces the 1-minute timer: after two minutes of main-looper time the stored
        // end time is still set, so the first timer did not run out.
        viewModel.setShutdownMinutes("30");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertTrue(AppPrefs.getTimerTime() > 0);
        viewModel.cancelShutdownTimer();

        viewModel.setShutdownMinutes("1");
        // A cleared view model's pending timer must not run out either; onCleared can be called
        // here because the test is in the view model's package.
        viewModel.onCleared();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertTrue(AppPrefs.getTimerTime() > 0);
    }
}
