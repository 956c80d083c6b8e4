/*
 * Wraps one ExoPlayer for the lifetime of this object and maps its events onto media-session
 * states. A start builds a fresh media source from the stored metadata's address; the player's
 * callbacks then update state and metadata, and each change is pushed to the Listener. release
 * must be called once the object is no longer used, as MusicService does on destroy.
 */
package com.cylerex.skradiopro.Services;

import android.content.Context;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;

import java.util.regex.Matcher;

import app.radio.MediaUtils;

/**
 * Plays the stream of the current metadata's MEDIA_URI with ExoPlayer and tells its listener the
 * session state, the metadata (the ICY title as ARTIST) and errors.
 */
public class ExoPlaybackService extends PlaybackService implements Player.Listener {

    /** What MusicService hears from the player. */
    public interface Listener {
        /**
         * Called only when the derived state differs from the last one, and from onStopped.
         */
        void onStateChanged(int state);

        void onMetadataChanged(MediaMetadataCompat metadata);

        void onError();

        /**
         * skipToNext forwards here, letting the listener move to the next radio.
         */
        void onSkipToNext();
    }

    private final ExoPlayer player;
    private final Listener listener;
    /**
     * The current radio's metadata; onMetadata builds on it, so it must be set before stream
     * titles arrive.
     */
    private MediaMetadataCompat metadata;
    /**
     * Last state given to the listener; stays NONE until the player reports.
     */
    private int state = PlaybackStateCompat.STATE_NONE;

    public ExoPlaybackService(Context context, Listener listener) {
        super(context);
        this.listener = listener;
        player = new ExoPlayer.Builder(context).build();
        // Keeps the CPU and network awake during playback.
        player.setWakeMode(C.WAKE_MODE_NETWORK);
        // Routes onEvents, onMetadata and onPlayerError to this object.
        player.addListener(this);
    }

    public void release() {
        player.release();
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    protected void onScreenOff() {
        // Stops with stop(false), as stream end and errors also do.
        stop(false);
    }

    @Override
    public MediaMetadataCompat getMetadata() {
        return metadata;
    }

    @Override
    protected void updateMetadata(MediaMetadataCompat metadata) {
        // Stored before the listener hears of it, so getMetadata already returns the new value.
        this.metadata = metadata;
        listener.onMetadataChanged(metadata);
    }

    @Override
    public void setVolume(float volume) {
        player.setVolume(volume);
    }

    /** HLS for .m3u8 addresses, else a progressive stream with ICY metadata. */
    @Override
    protected void onPlayStarted() {
        String url = metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI);
        // A new factory per start gives each stream its own random user agent; cross-protocol
        // redirects let an http address move to https and back.
        DefaultHttpDataSource.Factory dataSourceFactory = new DefaultHttpDataSource.Factory()
                .setUserAgent(MediaUtils.randomUserAgent())
                .setAllowCrossProtocolRedirects(true);
        MediaItem mediaItem = MediaItem.fromUri(url);
        // E.g. an address ending in .m3u8 takes the HLS factory; anything else is read
        // progressively.
        MediaSource mediaSource = MediaUtils.isHlsUrl(url)
                ? new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem)
                : new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem);
        // A new source replaces any earlier one; prepare starts loading, and playWhenReady makes
        // it play once buffered, which onEvents reports as BUFFERING then PLAYING.
        player.setMediaSource(mediaSource);
        player.prepare();
        player.setPlayWhenReady(true);
    }

    @Override
    protected void onStopped() {
        player.stop();
        // Set directly rather than derived in onEvents, so the listener hears STOPPED from this
        // call.
        state = PlaybackStateCompat.STATE_STOPPED;
        listener.onStateChanged(state);
    }

    @Override
    protected void onPaused() {
        pause();
    }

    @Override
    public void skipToNext() {
        listener.onSkipToNext();
    }

    @Override
    public boolean isPlaying() {
        // Buffering counts as playing, so a loading stream is treated as active.
        return state == PlaybackStateCompat.STATE_PLAYING || state == PlaybackStateCompat.STATE_BUFFERING;
    }

    @Override
    public boolean isPaused() {
        return state == PlaybackStateCompat.STATE_PAUSED;
    }

    @Override
    public void pause() {
        player.setPlayWhenReady(false);
    }

    @Override
    public void resume() {
        player.setPlayWhenReady(true);
    }

    @Override
    public void onEvents(Player player, Player.Events events) {
        // A finished stream stops playback and returns before any state is derived.
        if (player.getPlaybackState() == Player.STATE_ENDED) {
            stop(false);
            return;
        }
        int newState;
        // Order matters: IDLE wins, then a cleared play-when-ready, so READY with playWhenReady
        // false gives PAUSED, not PLAYING.
        if (player.getPlaybackState() == Player.STATE_IDLE) {
            newState = PlaybackStateCompat.STATE_STOPPED;
        } else if (!player.getPlayWhenReady()) {
            newState = PlaybackStateCompat.STATE_PAUSED;
        } else if (player.getPlaybackState() == Player.STATE_READY) {
            newState = PlaybackStateCompat.STATE_PLAYING;
        } else {
            newState = PlaybackStateCompat.STATE_BUFFERING;
        }
        // Only a change is reported, so repeated events with the same result stay quiet.
        if (newState != state) {
            state = newState;
            listener.onStateChanged(state);
        }
    }

    /** Each ICY title found by TITLE_PATTERN becomes the metadata's ARTIST, the song line. */
    @Override
    public void onMetadata(Metadata streamMetadata) {
        for (int i = 0; i < streamMetadata.length(); i++) {
            Matcher m = MediaUtils.TITLE_PATTERN.matcher(streamMetadata.get(i).toString());
            while (m.find()) {
                // Each match replaces the ARTIST of the current metadata, so with several matches
                // the last one stays; the builder copies the other keys.
                updateMetadata(new MediaMetadataCompat.Builder(metadata)
                        .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, m.group(1)).build());
            }
        }
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        // Playback is stopped before the listener hears of the error.
        stop(false);
        listener.onError();
    }
}
