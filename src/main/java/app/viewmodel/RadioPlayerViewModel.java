/*
 * Backs the radio player screen. It holds the radio list, the slider's favourites, the current
 * radio, the volume percent, the quality flag and the sleep-timer countdown, mostly as LiveData.
 * Constructor order matters: the list loads first, the current radio is chosen from it, and the
 * favourites are built to include that radio. The sleep timer stores its end time in AppPrefs so a
 * new instance resumes it. When the timer ends, the volume fades a step per second, playback is
 * stopped through a media-button intent, and the saved volume is restored.
 */
package app.viewmodel;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.media.AudioManager;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.media.session.MediaButtonReceiver;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cylerex.roradiopro.R;
import com.cylerex.skradiopro.MyApplication;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.rengwuxian.materialedittext.MaterialEditText;

import app.radio.AppPrefs;
import app.radio.AppUtils;
import app.radio.MediaUtils;
import app.radio.UiUtils;
import app.radio.model.KeyValueStore;
import app.radio.model.RadioSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.text.similarity.LevenshteinDetailedDistance;

public class RadioPlayerViewModel extends AndroidViewModel {

    private MutableLiveData<RadioSource> currentRadio;

    private final MutableLiveData<Boolean> highQuality;

    private MutableLiveData<Integer> volumeLevel;

    private List<RadioSource> allRadios;

    private List<RadioSource> favoriteRadios;

    /**
     * Milliseconds left on the sleep timer; 0 means no timer is running.
     */
    private MutableLiveData<Long> remainingTime;

    private CountDownTimer countDownTimer;

    private int shutdownMinutes;

    /**
     * Volume percent captured when the timer ends and restored after the fade.
     */
    private int savedVolume;

    private Handler handler;

    private Runnable fadeRunnable;

    /**
     * Static, so it is shared by every instance. It is true from the timer's end through the fade
     * until the volume is restored.
     */
    public static boolean sleepTimerActive = false;

    /**
     * Lets the rate check run once per ViewModel; after the first check that gets past the hidden
     * flag, it stays false.
     */
    private boolean rateMeEnabled = true;

    public RadioPlayerViewModel(Application application) {
        super(application);
        loadRadios();
        initCurrentRadio();
        initFavorites();
        // The quality flag is seeded from the HQ preference.
        highQuality = new MutableLiveData<>(AppPrefs.isHqEnabled(getApplication()));
        initRemainingTime();
        initVolume();
    }

    // Init player volume
    private void initVolume() {
        AudioManager audio = (AudioManager) getApplication().getSystemService(Context.AUDIO_SERVICE);
        volumeLevel = new MutableLiveData<>();
        int audioVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        // volumeLevel is still null here, so setVolumeLevel always stores this first percent.
        setVolumeLevel(MediaUtils.volumeToPercent(audio, audioVolume, AudioManager.STREAM_MUSIC));
    }

    // Init sleep timer remaining time, resuming a running timer
    private void initRemainingTime() {
        remainingTime = new MutableLiveData<>();
        // A stored end time of 0 or in the past gives a non-positive value, and the timer shows 0.
        // Otherwise the countdown resumes for the time left, so an end time of now + 90000 ms
        // resumes 90 s.
        long timerTime = AppPrefs.getTimerTime() - System.currentTimeMillis();
        if (timerTime > 0) {
            remainingTime.setValue(timerTime);
            startCountDown(timerTime);
        } else {
            remainingTime.setValue(0L);
        }
    }

    // Restore the last selected radio, else fall back to a recommended one
    private void initCurrentRadio() {
        currentRadio = new MutableLiveData<>(findDefaultRadio());
        if (currentRadio.getValue() == null) {
            RadioSource recommended = null;
            // Keeps the last recommended radio found in list order, unless one has recommended
            // position 1, which ends the search at once.
            for (RadioSource r : allRadios) {
                if (r.isRecommended()) {
                    recommended = r;
                    if (r.getRecommendedPosition() == 1) {
                        break;
                    }
                }
            }
            if (recommended != null) {
                currentRadio.setValue(recommended);
            } else {
                // With no stored radio and none recommended, the first radio in the list is used.
                currentRadio.setValue(allRadios.get(0));
            }
        }
    }

    private void initFavorites() {
        // Filter favourite radios out of all available
        favoriteRadios = new ArrayList<>();
        for (RadioSource radio : allRadios) {
            if (radio.isFavourite()) {
                favoriteRadios.add(radio);
            }
        }
        // If not added yet, add the current radio to the list of favorites
        if (-1 == AppUtils.indexOfRadio(favoriteRadios, this.getCurrentRadio())) {
            // The current radio joins the slider list even if it isn't a favourite, so
            // getCurrentPosition can find it.
            favoriteRadios.add(this.getCurrentRadio());
        }
        // Sort favorites by their favourite order
        if (favoriteRadios.size() > 1) {
            Collections.sort(favoriteRadios, RadioSource.makeFavouriteComparator());
        }
    }

    private void loadRadios() {
        allRadios = RadioSource.listAll();
    }

    private void onShutdownInput(MaterialDialog dialog, DialogAction which) {
        MaterialEditText etTime = dialog.getCustomView().findViewById(R.id.met_shutdown_min);
        this.setShutdownMinutes(etTime.getText().toString());
    }

    private void restoreVolume(AudioManager audio, int streamType) {
        int volume = MediaUtils.percentToVolume(audio, savedVolume, streamType);
        MediaUtils.setStreamVolumeSafe(audio, volume, streamType);
        sleepTimerActive = false;
    }

    private void fadeVolume(AudioManager audio, int streamType) {
        MediaUtils.decreaseVolume(audio, streamType);
        int audioVolume = audio.getStreamVolume(streamType);
        if (audioVolume <= 1) {
            // At a stream volume of 1 or less the fade ends. A stop media-button intent is sent, a
            // cancelled intent is ignored, and a second later the saved volume is put back.
            // Otherwise the same runnable reposts itself for the next step.
            PendingIntent pendingIntent = MediaButtonReceiver.buildMediaButtonPendingIntent(getApplication(), PlaybackStateCompat.ACTION_STOP);
            try {
                pendingIntent.send();
            } catch (PendingIntent.CanceledException e) {
            }
            new Handler().postDelayed(() -> {
                restoreVolume(audio, streamType);
            }, 1000);
        } else {
            handler.postDelayed(fadeRunnable, 1000);
        }
    }

    private void startTimer(final long time) {
        // Persist the timer end time and start the countdown
        AppPrefs.setTimerTime(getApplication(), System.currentTimeMillis() + time);
        startCountDown(time);
    }

    private void startCountDown(long time) {
        // Cancelling any running countdown leaves only one timer updating remainingTime.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                remainingTime.setValue(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                stopTimer(false);
            }
        }.start();
    }

    /**
     * With isCancel true, this only clears the timer and its stored end time. With false, used
     * when the countdown finishes, it also saves the volume percent (20 if none is known) and
     * starts the fade a second later.
     */
    private void stopTimer(boolean isCancel) {
        sleepTimerActive = false;
        remainingTime.setValue(0L);
        AppPrefs.setTimerTime(getApplication(), 0L);
        if (!isCancel) {
            sleepTimerActive = true;
            savedVolume = 20;
            if (volumeLevel.getValue() != null) {
                savedVolume = volumeLevel.getValue();
            }
            AudioManager audio = (AudioManager) getApplication().getSystemService(Context.AUDIO_SERVICE);
            // handler and fadeRunnable are kept in fields so onPlaybackStopped and onCleared can
            // remove a pending step.
            fadeRunnable = () -> {
                fadeVolume(audio, AudioManager.STREAM_MUSIC);
            };
            handler = new Handler();
            handler.postDelayed(fadeRunnable, 1000);
            AppUtils.logViewItem("stop_timer_triggered");
        }
    }

    private static String normalizeName(String name, String exclusion) {
        // Keeps only alphanumerics, lowercases, then removes the exclusion text, so names that
        // differ only in case, punctuation or that text compare equal.
        return AppUtils.toAlphanumeric(name).toLowerCase().replace(exclusion, "");
    }

    private RadioSource findDefaultRadio() {
        return AppUtils.findRadioById(AppPrefs.getLastRadioId(), allRadios);
    }

    private RadioSource getCurrentRadio() {
        return currentRadio != null ? currentRadio.getValue() : null;
    }

    public MutableLiveData<Integer> getVolume() {
        return volumeLevel;
    }

    public boolean isShutdownTimerRunning() {
        return remainingTime.getValue() != null && remainingTime.getValue() > 0;
    }

    /**
     * Flips the current radio's favourite flag and returns that radio, or returns null when none
     * is current; the slider list isn't changed here.
     */
    public RadioSource toggleFavourite() {
        if (getCurrentRadio() != null) {
            getCurrentRadio().setFavourite(!getCurrentRadio().isFavourite());
            AppUtils.logViewItem("radio_liked");
            return getCurrentRadio();
        } else {
            return null;
        }
    }

    /**
     * The name is a bound parameter. Passing a RadioSource as exclude also skips that radio's own
     * id, so a rename check doesn't match the radio itself. Returns true when the query call
     * returns non-null.
     */
    public boolean radioExists(String name, Object exclude) {
        String sql = "SELECT id_radio_source FROM radio_sources WHERE name = ?";
        String[] args = {name};
        if (exclude instanceof RadioSource) {
            sql += " AND id_radio_source <> ?";
            args = new String[]{name, String.valueOf(((RadioSource) exclude).getId())};
        }
        return MyApplication.getDependencies().query(sql, args) != null;
    }

    public void reloadRadios() {
        // Only re-sorts the favourites; the full list isn't reloaded.
        if (favoriteRadios.size() > 1) {
            Collections.sort(favoriteRadios, RadioSource.makeFavouriteComparator());
        }
    }

    public void onPlaybackStopped() {
        if (handler != null && fadeRunnable != null) {
            handler.removeCallbacks(fadeRunnable);
        }
    }

    public boolean setCurrentRadio(RadioSource radio) {
        if (radio != null) {
            // A radio equal to the current one is ignored and the method returns false; a change
            // clears its info text before observers are notified.
            if (getCurrentRadio() == null || !radio.equals(getCurrentRadio())) {
                radio.setInfo("");
                currentRadio.setValue(radio);
                return true;
            }
        }
        return false;
    }

    public void setShutdownMinutes(String s) {
        try {
            int minutes = Integer.parseInt(s);
            // Zero or negative minutes are ignored; "15" gives 60 × 1000 × 15 = 900000 ms.
            if (minutes > 0) {
                // Convert minutes to milliseconds
                long time = 60 * 1000 * minutes;
                startTimer(time);
                shutdownMinutes = minutes;
                // Set last used timer minutes value
                AppPrefs.setLastUsedTimerMinutes(getApplication(), minutes);
                AppUtils.logTimerMinutes(minutes);
            }
        } catch (NumberFormatException e) {
            // Text that isn't a number is reported to Crashlytics, and no timer starts.
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public void setVolume(int progress) {
        // The system stream volume changes only when the percent differs from the stored one.
        if (setVolumeLevel(progress)) {
            AudioManager audio = (AudioManager) getApplication().getSystemService(Context.AUDIO_SERVICE);
            int streamType = AudioManager.STREAM_MUSIC;
            int volume = MediaUtils.percentToVolume(audio, progress, streamType);
            MediaUtils.setStreamVolumeSafe(audio, volume, streamType);
        }
    }

    public boolean setVolumeLevel(int percent) {
        if (volumeLevel.getValue() == null || volumeLevel.getValue() != percent) {
            volumeLevel.setValue(percent);
            return true;
        } else {
            return false;
        }
    }

    public boolean shouldShowRateDialog() {
        if (!rateMeEnabled) {
            return false;
        }
        // A hidden flag of 1 turns the check off for this instance.
        int hidden = Integer.parseInt(new KeyValueStore("key_rateme_hidden").getValue());
        rateMeEnabled = hidden != 1;
        if (!rateMeEnabled) {
            return false;
        }
        // From here on, the dialog is considered at most once per ViewModel, whether it is shown
        // or not.
        rateMeEnabled = false;

        long lastLaunched = Long.parseLong(new KeyValueStore("key_last_launch").getValue());
        int totalLaunches = Integer.parseInt(new KeyValueStore("key_total_launches").getValue());

        // Shows when the launch count is a multiple of 10, 0 included, or when more than five days
        // have passed since the stored last launch; 13 launches shows only after five days.
        // Showing stores the current time and resets the count to 0.
        boolean everyTenthLaunch = totalLaunches % 10 == 0;
        boolean fiveDays = System.currentTimeMillis() - lastLaunched > UiUtils.FIVE_DAYS_MILLIS;

        boolean show = everyTenthLaunch || fiveDays;
        if (show) {
            new KeyValueStore("key_last_launch", String.valueOf(System.currentTimeMillis())).save();
            new KeyValueStore("key_total_launches", "0").save();
        }
        return show;
    }

    public void selectFavorite(RadioSource favorite) {
        if (favorite != null) {
            // Does nothing for null or for the radio that is already current.
            if (getCurrentRadio() == null || !favorite.equals(getCurrentRadio())) {
                // Non-favourites are dropped before the lookup, so the chosen favourite is
                // re-added if it was removed.
                AppUtils.removeNonFavourites(favoriteRadios);
                if (-1 == AppUtils.indexOfRadio(favoriteRadios, favorite)) {
                    favoriteRadios.add(favorite);
                }
                setCurrentRadio(favorite);
            }
        }
    }

    public void onCurrentRadioChanged() {
        if (getCurrentRadio() != null) {
            // Storing the id lets findDefaultRadio restore this radio on the next start.
            AppPrefs.setLastRadioId(getApplication(), getCurrentRadio().getId());
        }
    }

    public RadioSource addRadio(String name, String url) {
        RadioSource radio = new RadioSource(name, url, url, "", true);
        // The instance returned by insert is the one added to the list.
        radio = MyApplication.getDependencies().insert(radio);
        allRadios.add(radio);
        return radio;
    }

    public void cancelShutdownTimer() {
        // Stops the countdown, then stopTimer(true) clears the stored end time without fading.
        countDownTimer.cancel();
        stopTimer(true);
    }

    public boolean toggleQuality() {
        highQuality.setValue(!isHighQuality());
        return isHighQuality();
    }

    public void disableRateDialog() {
        new KeyValueStore("key_rateme_hidden", "1").save();
    }

    public void deleteRadio(RadioSource radio) {
        int index = AppUtils.indexOfRadio(allRadios, radio);
        if (-1 != index) {
            allRadios.remove(index);
        }

        index = AppUtils.indexOfRadio(favoriteRadios, radio);
        if (-1 != index) {
            // Deleting a slider radio clears the current radio so selectFavorite's equality check
            // passes. It then selects the first remaining slider radio, or the first of all radios
            // if none remain.
            favoriteRadios.remove(index);
            currentRadio.setValue(null);
            selectFavorite((favoriteRadios.size() > 0 ? favoriteRadios : allRadios).get(0));
        }
        MyApplication.getDependencies().delete(radio);
    }

    public RadioSource editRadio(RadioSource radio, String name, String urllq) {
        int index = AppUtils.indexOfRadio(favoriteRadios, radio);
        radio.setName(name);
        radio.setUrlLq(urllq);
        // Both quality URLs get the same address.
        radio.setUrlHq(urllq);
        MyApplication.getDependencies().update(radio);
        if (-1 != index) {
            favoriteRadios.set(index, radio);
            // Clearing the current radio makes selectFavorite set it again, so observers receive
            // the edited radio.
            currentRadio.setValue(null);
            selectFavorite(radio);
        }
        return radio;
    }

    public RadioSource findSimilarRadio(String text, int distance) {
        return this.findClosestRadio(text, distance);
    }

    public List<RadioSource> getSliderRadios() {
        return favoriteRadios;
    }

    public Boolean isHighQuality() {
        return highQuality != null ? highQuality.getValue() : null;
    }

    /**
     * Stops the countdown and drops a pending fade step so neither fires after the ViewModel is
     * gone; the stored end time lets the next ViewModel resume the timer.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (handler != null && fadeRunnable != null) {
            handler.removeCallbacks(fadeRunnable);
        }
    }

    public MutableLiveData<Boolean> getQuality() {
        return highQuality;
    }

    public int getShutdownMinutes() {
        // With no value set this session, falls back to the last minutes stored by
        // setShutdownMinutes.
        if (shutdownMinutes <= 0) {
            shutdownMinutes = AppPrefs.getLastUsedTimerMinutes();
        }
        return shutdownMinutes;
    }

    public RadioSource getRadioById(int id) {
        return AppUtils.findRadioById(id, allRadios);
    }

    public RadioSource findClosestRadio(String name, int distance) {
        Integer closestDistance = Integer.MAX_VALUE;
        RadioSource closestRadio = null;
        String exclusion = getApplication().getString(R.string.distance_exclusion);
        String normalizedName = normalizeName(name, exclusion);
        LevenshteinDetailedDistance fuzzyDistance = new LevenshteinDetailedDistance();
        for (RadioSource radio : allRadios) {
            String radioName = normalizeName(radio.getName(), exclusion);
            int dist = fuzzyDistance.apply(radioName, normalizedName).getDistance();
            // Only a strictly smaller distance wins, so ties keep the earliest radio. The best
            // match is returned only if its distance is at most the limit, so a best of 3 with a
            // limit of 2 gives null.
            if (closestDistance > dist) {
                closestDistance = dist;
                closestRadio = radio;
            }
        }
        return closestDistance <= distance ? closestRadio : null;
    }

    public MutableLiveData<RadioSource> getCurrentRadioLiveData() {
        return currentRadio;
    }

    public int getCurrentPosition() {
        // Index of the current radio in the slider list, or -1 when it isn't there.
        return AppUtils.indexOfRadio(favoriteRadios, getCurrentRadio());
    }

    public List<RadioSource> getRadios() {
        return allRadios;
    }

    public MaterialDialog.SingleButtonCallback getShutdownCallback() {
        // The callback reads the minutes field from the dialog's custom view and starts the timer
        // from that text.
        return (dialog, which) -> onShutdownInput(dialog, which);
    }

    public MutableLiveData<Long> getShutdownTime() {
        return remainingTime;
    }
}
