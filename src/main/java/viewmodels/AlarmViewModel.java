/*
 * Drives the ringing alarm screen. setAlarmId loads the alarm, fills the heading, info and status
 * LiveData, and starts connecting to MusicService through MediaBrowserHelper; once connected,
 * onConnected calls playRadio. While connected, playback state and error extras from the service
 * update the status. postponeAlarm and stopAlarm stop playback and disconnect, and postponeAlarm
 * also schedules the alarm id again. Every later step reads the alarm field, so setAlarmId must
 * run first.
 */
package viewmodels;

import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.cylerex.roradiopro.R;
import com.cylerex.skradiopro.Services.MusicService;

import app.radio.AppPrefs;
import app.radio.AppUtils;
import app.radio.MediaUtils;
import app.radio.model.AlarmItem;
import media.MediaBrowserHelper;

/**
 * The alarm that rings: it plays the alarm's radio through MusicService at the alarm's volume,
 * schedules a repeating alarm for its next day and postpones or stops it.
 */
public class AlarmViewModel extends AndroidViewModel {

    private final MutableLiveData<String> heading = new MutableLiveData<>();
    private final MutableLiveData<String> info = new MutableLiveData<>();
    private final MutableLiveData<String> status = new MutableLiveData<>();
    private final MediaBrowserHelper mediaBrowser;
    private AlarmItem alarm;

    public AlarmViewModel(Application application) {
        super(application);
        // The anonymous subclass makes a finished connection start playback, so nothing plays
        // before the service is connected.
        mediaBrowser = new MediaBrowserHelper(application, MusicService.class) {
            @Override
            protected void onConnected(MediaControllerCompat mediaController) {
                playRadio();
            }
        };
        mediaBrowser.registerCallback(new MediaControllerCompat.Callback() {
            @Override
            public void onPlaybackStateChanged(PlaybackStateCompat state) {
                // Any state other than playing, including paused, stopped or error, shows the
                // connecting text.
                status.setValue(getApplication().getString(state.getState() == PlaybackStateCompat.STATE_PLAYING
                        ? R.string.alarm_status_playing : R.string.alarm_status_connecting));
            }

            @Override
            public void onExtrasChanged(Bundle extras) {
                // Only a non-null error text replaces the status; other extra changes leave the
                // status as it is.
                if (extras.getString(MusicService.EXTRA_TOAST_ERROR) != null) {
                    status.setValue(extras.getString(MusicService.EXTRA_TOAST_ERROR));
                }
            }
        });
    }

    /**
     * Loads the alarm that rings and starts its radio. A repeating alarm is scheduled for its next
     * day; one that rings once is turned off.
     */
    public void setAlarmId(int id) {
        // Later calls return at once, so this view model never reschedules or restarts the alarm a
        // second time.
        if (alarm != null) {
            return;
        }
        alarm = new AlarmItem(id);
        // An alarm whose radio was deleted shows an empty radio name, as the alarm list does.
        heading.setValue(alarm.getRadio() != null ? alarm.getRadio().getName() : "");
        info.setValue(alarm.getName());
        status.setValue(getApplication().getString(R.string.alarm_status_connecting));
        if (alarm.getDays().length > 0) {
            alarm.schedule(getApplication());
        } else {
            alarm.disable();
        }
        // The connection starts last, so alarm is already set when onConnected calls playRadio.
        mediaBrowser.onStart();
    }

    /**
     * Sets the music volume from the alarm's percent, then selects and plays its radio, which
     * becomes the last radio as when it is played from the main screen. Without a radio it plays
     * what the main screen would play.
     */
    private void playRadio() {
        AudioManager audio = (AudioManager) getApplication().getSystemService(Context.AUDIO_SERVICE);
        // The alarm's percent becomes a step of the music stream; the alarm test expects round(max
        // × 0.6) for 60, for example 9 when the maximum is 15.
        int volume = MediaUtils.percentToVolume(audio, alarm.getVolume(), AudioManager.STREAM_MUSIC);
        MediaUtils.setStreamVolumeSafe(audio, volume, AudioManager.STREAM_MUSIC);

        if (alarm.getRadio() != null) {
            AppPrefs.setLastRadioId(getApplication(), alarm.getRadio().getId());
            Bundle extras = new Bundle();
            extras.putInt("id_radio", alarm.getRadio().getId());
            // The select action goes out before play, so play starts the alarm's radio and not the
            // one selected before.
            mediaBrowser.getTransportControls().sendCustomAction("select_radio", extras);
        }
        mediaBrowser.getTransportControls().play();
    }

    public LiveData<String> getHeading() {
        return heading;
    }

    public LiveData<String> getInfo() {
        return info;
    }

    public LiveData<String> getStatus() {
        return status;
    }

    public int getPostponeMinutes() {
        return alarm.getPostponeMinutes();
    }

    /** Stops the radio and rings again after the alarm's postpone minutes. */
    public void postponeAlarm() {
        stopAlarm();
        // stopAlarm runs first, then the same alarm id is scheduled for the postpone minutes from
        // now, cut to the whole minute.
        AppUtils.scheduleAlarm(AppUtils.calendarAfterMinutes(alarm.getPostponeMinutes()).getTimeInMillis(), alarm.getId());
    }

    public void stopAlarm() {
        try {
            mediaBrowser.getTransportControls().stop();
        } catch (IllegalStateException e) {
            // not connected yet, so nothing plays
        }
        mediaBrowser.onStop();
    }

    @Override
    protected void onCleared() {
        // Disconnects when the view model is cleared, in case the alarm was neither stopped nor
        // postponed.
        mediaBrowser.onStop();
    }
}
