/*
 * Base class for audio playback that ties starting and stopping to Android audio focus and to two
 * system broadcasts. play() asks for focus first and, only if it is granted, registers the
 * becoming-noisy receiver and calls the subclass's onPlayStarted. stop() and handleBecomingNoisy()
 * release focus and that receiver before calling their subclass hooks. The inner focus listener
 * ducks, pauses, stops or resumes playback, and it shares the pausedByFocusLoss flag with
 * handleBecomingNoisy. The screen-off receiver is registered in the constructor and lasts until
 * stop(true). It forwards to onScreenOff only while AppFlags.screenOffEnabled is set.
 */
package com.cylerex.skradiopro.Services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.support.v4.media.MediaMetadataCompat;

import config.AppFlags;

/**
 * Base for playback that handles audio focus, "becoming noisy" and screen-off events.
 */
public abstract class PlaybackService {
    private final Context context;
    private final AudioManager audioManager;
    private final AudioFocusListener audioFocusListener;
    private final BroadcastReceiver becomingNoisyReceiver;
    private final BroadcastReceiver screenOffReceiver;
    /**
     * True only between a transient-loss pause and the next gain or permanent loss, so a gain
     * resumes only playback that the focus listener itself paused.
     */
    private boolean pausedByFocusLoss;
    /**
     * These flags guard the register and unregister calls, because unregistering a receiver that
     * is not registered throws IllegalArgumentException.
     */
    private boolean noisyReceiverRegistered;
    private boolean screenOffReceiverRegistered;

    public PlaybackService(Context context) {
        this.becomingNoisyReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                // The receiver acts only while playing, so unplugging headphones while paused or
                // stopped does nothing.
                if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction()) && PlaybackService.this.isPlaying()) {
                    PlaybackService.this.handleBecomingNoisy();
                }
            }
        };
        this.screenOffReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                    // The flag is read at each broadcast, not at registration, so changing it
                    // takes effect without re-registering.
                    if (AppFlags.screenOffEnabled) {
                        PlaybackService.this.onScreenOff();
                    }

                }
            }
        };
        this.pausedByFocusLoss = false;
        this.noisyReceiverRegistered = false;
        this.screenOffReceiverRegistered = false;
        // The application context is used, so both receivers are registered on one long-lived
        // context and no caller Activity is held.
        this.context = context.getApplicationContext();
        this.audioManager = (AudioManager)this.context.getSystemService(Context.AUDIO_SERVICE);
        this.audioFocusListener = new AudioFocusListener();
        // The screen-off receiver is not tied to play(); only stop(true) removes it.
        this.registerScreenOffReceiver();
    }

    private void registerNoisyReceiver() {
        if (!this.noisyReceiverRegistered) {
            this.context.registerReceiver(this.becomingNoisyReceiver, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
            this.noisyReceiverRegistered = true;
        }

    }

    private void registerScreenOffReceiver() {
        if (!this.screenOffReceiverRegistered) {
            this.context.registerReceiver(this.screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
            this.screenOffReceiverRegistered = true;
        }

    }

    private void unregisterNoisyReceiver() {
        if (this.noisyReceiverRegistered) {
            this.context.unregisterReceiver(this.becomingNoisyReceiver);
            this.noisyReceiverRegistered = false;
        }

    }

    private void unregisterScreenOffReceiver() {
        if (this.screenOffReceiverRegistered) {
            this.context.unregisterReceiver(this.screenOffReceiver);
            this.screenOffReceiverRegistered = false;
        }

    }

    public abstract int getState();

    protected abstract void onScreenOff();

    public abstract MediaMetadataCompat getMetadata();

    protected abstract void updateMetadata(MediaMetadataCompat metadata);

    public abstract void setVolume(float volume);

    protected abstract void onPlayStarted();

    protected abstract void onStopped();

    protected abstract void onPaused();

    public final void handleBecomingNoisy() {
        // After a transient-loss pause the focus request is kept, so the listener can still get
        // AUDIOFOCUS_GAIN. Otherwise focus is released before pausing.
        if (!this.pausedByFocusLoss) {
            this.audioFocusListener.abandonFocus();
        }

        this.unregisterNoisyReceiver();
        this.onPaused();
    }

    public abstract void skipToNext();

    public final void play() {
        // If focus is denied, nothing happens: no receiver, no onPlayStarted and no error.
        if (this.audioFocusListener.requestFocus()) {
            this.registerNoisyReceiver();
            this.onPlayStarted();
        }

    }

    public abstract boolean isPlaying();

    public abstract boolean isPaused();

    public abstract void pause();

    public abstract void resume();

    /**
     * stop(false) keeps the screen-off receiver so this object can play again; stop(true) also
     * drops it.
     */
    public final void stop(boolean withFullStop) {
        this.audioFocusListener.abandonFocus();
        this.unregisterNoisyReceiver();
        if (withFullStop) {
            this.unregisterScreenOffReceiver();
        }

        this.onStopped();
    }

    private final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
        private AudioFocusListener() {
        }

        private boolean requestFocus() {
            // Asks for long-term focus on the music stream. Any result other than
            // AUDIOFOCUS_REQUEST_GRANTED returns false.
            return PlaybackService.this.audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        }

        private void abandonFocus() {
            PlaybackService.this.audioManager.abandonAudioFocus(this);
        }

        public void onAudioFocusChange(int focusChange) {
            switch(focusChange) {
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    // Ducks to 20% volume; AUDIOFOCUS_GAIN restores it to 1.0.
                    PlaybackService.this.setVolume(0.2F);
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    // The pause is marked only when something is actually playing, so a later gain
                    // never resumes playback the user had paused.
                    if (PlaybackService.this.isPlaying()) {
                        PlaybackService.this.pausedByFocusLoss = true;
                        PlaybackService.this.pause();
                    }
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    // On permanent loss, focus is given up and the marker is cleared so a later
                    // gain won't resume. Playback then stops while the screen-off receiver stays
                    // registered.
                    PlaybackService.this.audioManager.abandonAudioFocus(this);
                    PlaybackService.this.pausedByFocusLoss = false;
                    PlaybackService.this.stop(false);
                // AUDIOFOCUS_LOSS falls through to this break; NONE and any unlisted code are
                // ignored.
                case AudioManager.AUDIOFOCUS_NONE:
                default:
                    break;
                case AudioManager.AUDIOFOCUS_GAIN:
                    PlaybackService.this.setVolume(1.0F);
                    // Resumes only when both the marker is set and the player reports paused. For
                    // example, after a stop, isPaused() decides whether a gain resumes.
                    if (PlaybackService.this.pausedByFocusLoss && PlaybackService.this.isPaused()) {
                        PlaybackService.this.resume();
                    }

                    // The marker is cleared on every gain, so an old pause can never trigger a
                    // later resume.
                    PlaybackService.this.pausedByFocusLoss = false;
            }

        }
    }
}
