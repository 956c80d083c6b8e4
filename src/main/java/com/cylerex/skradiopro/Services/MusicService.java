/*
 * Owns a media session, an ExoPlaybackService and a queue, and turns session commands into radio
 * changes and playback. Commands reach SessionCallback, which selects radios, moves through the
 * queue or plays and stops; play sends the stream to the local player or, when a Cast media client
 * exists, to the receiver. State changes come back through onStateChanged, which updates the
 * session, the widget, the foreground notification and the service's own life. The current radio,
 * quality and state are fields shared by all of these.
 */
package com.cylerex.skradiopro.Services;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.media.MediaBrowserServiceCompat;
import androidx.media.session.MediaButtonReceiver;

import com.cylerex.roradiopro.R;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.radio.AppPrefs;
import app.radio.AppUtils;
import app.radio.CastHelper;
import app.radio.model.KeyValueStore;
import app.radio.model.RadioSource;
import castsession.CastSessionSource;
import widget.WidgetUpdater;

/**
 * The media browser service that plays the radios. Its children are the slider radios, the
 * session's queue is what the screen adds of them, and the current radio is the last one stored.
 * It plays here through ExoPlaybackService, or on the Cast receiver while a Cast session is current.
 */
public class MusicService extends MediaBrowserServiceCompat implements ExoPlaybackService.Listener, CastSessionSource {

    /**
     * Set when autoplay plays in onCreate; nothing here clears it.
     */
    public static boolean autoplayStarted = false;
    public static boolean qualityChanged = false;
    /** True while a stream is loading; the notification's buttons wait for it. */
    public static boolean loading = false;
    /** Autoplay starts once per app start: a service created anew in the same process does not play. */
    static boolean autoplayChecked = false;

    private static final String ROOT_ID = "root";
    /** The session extra that carries an error for the screens to show. */
    public static final String EXTRA_TOAST_ERROR = "com.cylerex.radiopro.EXTRA.TOAST_ERROR";
    /**
     * The same id serves startForeground and the paused notification, so one replaces the other.
     */
    static final int NOTIFICATION_ID = 666;
    /**
     * The same actions are advertised in every state.
     */
    private static final long ACTIONS = PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_STOP
            | PlaybackStateCompat.ACTION_PAUSE | PlaybackStateCompat.ACTION_PLAY_PAUSE
            | PlaybackStateCompat.ACTION_SKIP_TO_NEXT | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS;

    private MediaSessionCompat session;
    private ExoPlaybackService playback;
    private final List<MediaSessionCompat.QueueItem> queue = new ArrayList<>();
    private RadioSource radio;
    private boolean highQuality;
    /**
     * Last state heard by onStateChanged; switchRadio reads it to decide whether to replay.
     */
    private int state;

    @Override
    public void onCreate() {
        super.onCreate();
        // The session is made first because onStateChanged and the metadata update in selectRadio
        // write to it.
        session = new MediaSessionCompat(this, "MusicService");
        // Lets controllers add and remove queue items, handled in SessionCallback.
        session.setFlags(MediaSessionCompat.FLAG_HANDLES_QUEUE_COMMANDS);
        session.setCallback(new SessionCallback());
        session.setActive(true);
        setSessionToken(session.getSessionToken());
        // Read before selectRadio, whose metadata depends on the quality.
        highQuality = AppPrefs.isHqEnabled(this);
        playback = new ExoPlaybackService(this, this);
        // Publishes NONE so the session has a state before any playback; it also tells the widget
        // nothing plays.
        onStateChanged(PlaybackStateCompat.STATE_NONE);
        selectRadio(AppPrefs.getLastRadioId());
        // A setting never saved reads as "0", so autoplay stays off unless it was stored as 1.
        if (!autoplayChecked && Integer.parseInt(new KeyValueStore("key_is_autoplay_enabled").getValue()) == 1) {
            autoplayStarted = true;
            play();
        }
        autoplayChecked = true;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Media button intents sent to the service become session callbacks.
        MediaButtonReceiver.handleIntent(session, intent);
        // The system does not recreate the service after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Playback is stopped before the player is released, then the session.
        playback.stop(true);
        playback.release();
        session.release();
        super.onDestroy();
    }

    @Nullable
    @Override
    public BrowserRoot onGetRoot(@NonNull String clientPackageName, int clientUid, @Nullable Bundle rootHints) {
        // Every client gets the same root; onLoadChildren does not check parentId.
        return new BrowserRoot(ROOT_ID, null);
    }

    /** The slider radios; the subtitle is the address played in the current quality. */
    @Override
    public void onLoadChildren(@NonNull String parentId, @NonNull Result<List<MediaBrowserCompat.MediaItem>> result) {
        List<MediaBrowserCompat.MediaItem> items = new ArrayList<>();
        for (RadioSource source : listRadios()) {
            // The media id is the radio id as text, the form that skip and the queue compare
            // against.
            MediaDescriptionCompat description = new MediaDescriptionCompat.Builder()
                    .setMediaId(String.valueOf(source.getId()))
                    .setTitle(source.getName())
                    .setSubtitle(highQuality ? source.getUrlHq() : source.getUrlLq())
                    .build();
            items.add(new MediaBrowserCompat.MediaItem(description, MediaBrowserCompat.MediaItem.FLAG_PLAYABLE));
        }
        result.sendResult(items);
    }

    @Override
    public CastSession getCurrentSession() {
        CastContext castContext = CastHelper.getCastContext(this);
        // Null when no CastContext is available or no session is current.
        return castContext != null ? castContext.getSessionManager().getCurrentCastSession() : null;
    }

    private List<RadioSource> listRadios() {
        List<RadioSource> radios = RadioSource.listFavourites();
        // Sorted by the favourite comparator, giving the slider order that selectRadio also falls
        // back on.
        Collections.sort(radios, RadioSource.makeFavouriteComparator());
        return radios;
    }

    /** Any stored radio can be selected; an unknown id selects the first slider radio. */
    private void selectRadio(int id) {
        // E.g. an id no longer stored returns null and the first favourite is taken; with no
        // favourites radio stays null and the metadata is left as it was.
        radio = AppUtils.findRadioById(id, RadioSource.listAll());
        List<RadioSource> radios = listRadios();
        if (radio == null && !radios.isEmpty()) {
            radio = radios.get(0);
        }
        if (radio != null) {
            playback.updateMetadata(radio.toMediaMetadata(this, highQuality));
        }
    }

    /** Selects the radio, stores it as the last one and, if one was playing, plays it. */
    private void switchRadio(int id) {
        // Read before selectRadio so the decision reflects the radio that was playing.
        boolean wasPlaying = state == PlaybackStateCompat.STATE_PLAYING || state == PlaybackStateCompat.STATE_BUFFERING;
        selectRadio(id);
        if (radio != null) {
            AppPrefs.setLastRadioId(this, radio.getId());
        }
        if (wasPlaying) {
            play();
        } else {
            // Not playing: only the widget is told, without starting the new radio.
            WidgetUpdater.notifyPlayback(this, false);
        }
    }

    /** Moves through the queue by step, wrapping around at its ends. */
    private void skip(int step) {
        if (queue.isEmpty() || radio == null) {
            return;
        }
        // Stays 0 when the current radio is not queued; with duplicates the last match is used.
        int index = 0;
        for (int i = 0; i < queue.size(); i++) {
            if (String.valueOf(radio.getId()).equals(queue.get(i).getDescription().getMediaId())) {
                index = i;
            }
        }
        // Adding the size keeps the sum non-negative for step -1: in a queue of 3, index 0 goes to
        // (0 - 1 + 3) % 3 = 2, the last item, and index 2 with step 1 goes to 0.
        index = (index + step + queue.size()) % queue.size();
        switchRadio(Integer.parseInt(queue.get(index).getDescription().getMediaId()));
    }

    private void play() {
        if (radio == null) {
            return;
        }
        // With wifi-only stored as 1 and no Wi-Fi, the error goes to the session instead of
        // playing.
        if (Integer.parseInt(new KeyValueStore("key_is_wifi_only_enabled").getValue()) == 1 && !AppUtils.isWifiConnected(this)) {
            showError(getString(R.string.wifi_only_error));
            return;
        }
        // Rebuilt on each play so the address follows the current quality.
        MediaMetadataCompat metadata = radio.toMediaMetadata(this, highQuality);
        playback.updateMetadata(metadata);
        if (CastHelper.hasMediaClient(this)) {
            // The local player is stopped so only the receiver plays.
            playback.stop(false);
            CastHelper.loadMedia(this, metadata, status -> {
                // Only "OK" counts as playing; "FAIL" and null both report an error. The Cast path
                // goes straight to PLAYING without BUFFERING.
                if ("OK".equals(status)) {
                    onStateChanged(PlaybackStateCompat.STATE_PLAYING);
                } else {
                    onError();
                }
            });
        } else {
            playback.play();
        }
    }

    private void stop() {
        // The receiver is stopped as well when a media client exists, then the local player.
        if (CastHelper.hasMediaClient(this)) {
            getCurrentSession().getRemoteMediaClient().stop();
        }
        playback.stop(false);
    }

    private void showError(String text) {
        Bundle extras = new Bundle();
        extras.putString(EXTRA_TOAST_ERROR, text);
        // Each call replaces the session's previous extras.
        session.setExtras(extras);
    }

    /**
     * Playing keeps the service started and in the foreground with the notification; a pause
     * leaves the notification with its play button, a stop removes it.
     */
    @Override
    public void onStateChanged(int state) {
        this.state = state;
        // loading is true exactly while buffering.
        loading = state == PlaybackStateCompat.STATE_BUFFERING;
        session.setPlaybackState(new PlaybackStateCompat.Builder().setActions(ACTIONS)
                .setState(state, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 1f).build());
        // The widget is not told during buffering, so it keeps its last state until another one
        // arrives.
        if (state != PlaybackStateCompat.STATE_BUFFERING) {
            WidgetUpdater.notifyPlayback(this, state == PlaybackStateCompat.STATE_PLAYING);
        }
        if (state == PlaybackStateCompat.STATE_PLAYING || state == PlaybackStateCompat.STATE_BUFFERING) {
            // Starting the service keeps it running after clients unbind; startForeground then
            // shows the playing notification.
            ContextCompat.startForegroundService(this, new Intent(this, MusicService.class));
            startForeground(NOTIFICATION_ID, RadioNotificationActionsReceiver.buildNotification(this, true, radio));
        } else if (state == PlaybackStateCompat.STATE_PAUSED) {
            // Leaves foreground but keeps the notification, which notify then replaces with the
            // paused version under the same id.
            stopForeground(false);
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID,
                    RadioNotificationActionsReceiver.buildNotification(this, false, radio));
        } else if (state == PlaybackStateCompat.STATE_STOPPED) {
            // Removes the notification and ends the service; NONE and other states change neither.
            stopForeground(true);
            stopSelf();
        }
    }

    @Override
    public void onMetadataChanged(MediaMetadataCompat metadata) {
        // The session publishes the radio and the song line to its controllers.
        session.setMetadata(metadata);
    }

    @Override
    public void onError() {
        showError(getString(R.string.play_error, radio.getName()));
    }

    @Override
    public void onSkipToNext() {
        // Moves one step forward, wrapping to the first item after the last.
        skip(1);
    }

    private class SessionCallback extends MediaSessionCompat.Callback {

        @Override
        public void onPlay() {
            play();
        }

        @Override
        public void onStop() {
            stop();
        }

        @Override
        public void onPause() {
            playback.pause();
        }

        @Override
        public void onSkipToNext() {
            // Goes through the playback object, which calls back onSkipToNext and so skip(1);
            // previous calls skip directly.
            playback.skipToNext();
        }

        @Override
        public void onSkipToPrevious() {
            skip(-1);
        }

        @Override
        public void onAddQueueItem(MediaDescriptionCompat description) {
            // The queue id is the radio id parsed from the media id, which must be numeric; the
            // same radio can be added twice.
            queue.add(new MediaSessionCompat.QueueItem(description, Long.parseLong(description.getMediaId())));
            session.setQueue(queue);
        }

        @Override
        public void onRemoveQueueItem(MediaDescriptionCompat description) {
            // Only the first item with this media id is removed.
            for (int i = 0; i < queue.size(); i++) {
                if (queue.get(i).getDescription().getMediaId().equals(description.getMediaId())) {
                    queue.remove(i);
                    break;
                }
            }
            session.setQueue(queue);
        }

        /** select_radio ("id_radio"), change_quality and reorder_radios. */
        @Override
        public void onCustomAction(String action, Bundle extras) {
            switch (action) {
                case "select_radio":
                    // Selecting the radio already current does nothing, so playback is not
                    // restarted; a missing id_radio reads as 0.
                    if (radio == null || radio.getId() != extras.getInt("id_radio")) {
                        switchRadio(extras.getInt("id_radio"));
                    }
                    break;
                case "change_quality":
                    // The stored setting, which the settings screen has just saved, decides.
                    highQuality = AppPrefs.isHqEnabled(MusicService.this);
                    // Children are refreshed so their subtitles show the new quality's address.
                    notifyChildrenChanged(ROOT_ID);
                    if (radio != null) {
                        // Reselecting the same id rebuilds its metadata with the new address and
                        // replays it if it was playing.
                        switchRadio(radio.getId());
                    }
                    break;
                case "reorder_radios":
                    // Controllers are told to reload the children, which listRadios sorts afresh.
                    notifyChildrenChanged(ROOT_ID);
                    break;
            }
        }
    }
}
