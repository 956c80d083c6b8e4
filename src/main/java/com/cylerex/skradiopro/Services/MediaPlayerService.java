/*
 * Plays a radio station as a started foreground service, either through a local player or by
 * handing the station to a Cast session. onCreate announces the start, registers receivers,
 * attaches to Cast, requests audio focus and takes Wi-Fi and wake locks. Each onStartCommand picks
 * Cast or local playback, and the local path builds a fresh player and media source from the
 * intent's station and quality. onDestroy tears everything down, and the shared static restarting
 * flag decides whether playback is restarted or reported finished.
 */
package com.cylerex.skradiopro.Services;

import android.annotation.TargetApi;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;

import com.cylerex.roradiopro.R;
import com.cylerex.skradiopro.MyApplication;
import com.cylerex.skradiopro.ViewModel.PlayerViewModel;
import com.cylerex.skradiopro.Helpers.AppUtils;
import com.cylerex.skradiopro.Helpers.CastHelper;
import com.cylerex.skradiopro.Helpers.PlaybackController;
import com.cylerex.skradiopro.Helpers.RadioStations;
import com.cylerex.skradiopro.Models.Radio;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.d0;
import com.google.android.exoplayer2.f0;
import com.google.android.exoplayer2.n0;
import com.google.android.exoplayer2.o0;
import com.google.android.exoplayer2.r0.a.b_2;
import com.google.android.exoplayer2.s;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.l;
import com.google.android.exoplayer2.source.w;
import com.google.android.exoplayer2.u0.d_2;
import com.google.android.exoplayer2.u0.k;
import com.google.android.exoplayer2.util.e0;
import com.google.android.gms.cast.framework.c_2;
import com.google.android.gms.cast.framework.m;
import com.google.android.gms.cast.framework.n;
import com.google.android.gms.cast.framework.o;

import f.v;

import java.util.Random;
import java.util.regex.Matcher;

public class MediaPlayerService extends Service implements AudioManager.OnAudioFocusChangeListener {

    /**
     * These are static so other components can read them without a service reference: loading is
     * true between broadcastLoadingStarted and broadcastLoadingFinished, and restarting is set by
     * MediaServiceReceiver, cleared in initialize and read in releasePlayer.
     */
    public static boolean loading = false;
    public static boolean restarting = false;

    // MEDIA
    private n0 player;

    //CAST
    private n castSession;
    /**
     * Set only in touchIntoCastSession and never cleared, so every later start command on this
     * instance sends the station to Cast.
     */
    private boolean usingCast;
    /**
     * Registered on castSession through a() in attachCastSession and removed through b() in
     * releasePlayer. Only two callbacks act: the one taking a String broadcasts a restart request,
     * and c(session, code) stops the service.
     */
    private final o<m> sessionListener = new o<m>() {
        @Override
        public void a(m session) {
        }
        @Override
        public void a(m session, String text) {
            broadcastPlayerRestart();
        }
        @Override
        public void a(m session, int code) {
        }
        @Override
        public void b(m session, String text) {
        }
        @Override
        public void a(m session, boolean flag) {
        }
        @Override
        public void b(m session, int code) {
        }
        @Override
        public void b(m session) {
        }
        @Override
        public void c(m session, int code) {
            stopSelf();
        }
        @Override
        public void d(m session, int code) {
        }
    };

    // RADIO
    private Radio radio;
    private BroadcastReceiver noisyReceiver;

    // SYSTEM SERVICES/INFRASTRUCTURE
    private PowerManager.WakeLock wakeLock;
    private WifiManager.WifiLock wifiLock;
    private ScreenOffReceiver screenOffReceiver;
    private AudioManager audioManager;
    private AudioFocusRequest audioFocusRequest;


    private void showInfo(String info) {
        new Bundle().putString("info", info);
        PlayerViewModel.setStatusInfo(info);
    }

    // Randomized desktop browser user agent
    private String createUserAgent() {
        // Example: with x 412, y 7, w 3210 and z 40 the result reads AppleWebKit/412.7 and
        // Chrome/73.0.3210.40; the ranges are 0-536, 0-35, 3000-3683 and 0-74.
        Random r1 = new Random();
        int x = r1.nextInt(537);
        int y = r1.nextInt(36);

        Random r2 = new Random();
        int w = r2.nextInt(684) + 3000;
        int z = r2.nextInt(75);

        return "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/" + x + "." + y + " (KHTML, like Gecko) Chrome/73.0." + w + "." + z + " Safari/537.36";
    }


    /**
     * If CastHelper yields no context, castSession stays null and the listener is never attached.
     */
    private void attachCastSession() {
        c_2 context = CastHelper.getCastContext(getApplicationContext());

        if(context != null) {
            castSession = context.c();
            castSession.a(sessionListener);
        }
    }
    /**
     * A full Wi-Fi lock and a partial wake lock keep the network and the CPU running while the
     * screen is off; releaseLocks gives both back during teardown.
     */
    private void acquireLocks() {
        WifiManager wm = ((WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE));
        wifiLock = wm.createWifiLock(WifiManager.WIFI_MODE_FULL, "StreamPlayer::MyWifiLock");
        wifiLock.acquire();

        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "StreamPlayer::MyWakelock");
        wakeLock.acquire();
    }
    private void registerNoisyReceiver() {
        noisyReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Becoming noisy, for example when headphones are unplugged, ends the service
                // rather than letting the audio move to the speaker.
                if (intent.getAction().equals(AudioManager.ACTION_AUDIO_BECOMING_NOISY)) {
                    stopSelf();
                }
            }
        };
        registerReceiver(noisyReceiver, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
    }
    private void registerScreenOffReceiver() {
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        screenOffReceiver = new ScreenOffReceiver();
        registerReceiver(screenOffReceiver, intentFilter);
    }
    /**
     * The isHeld checks let this run when acquireLocks never ran or a lock is already released,
     * without releasing an unheld lock.
     */
    private void releaseLocks() {
        if ( wifiLock != null && wifiLock.isHeld() ) {
            wifiLock.release();
        }
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initialize();
    }

    /**
     * audioManager must be assigned before requestAudioFocus uses it, and restarting is cleared
     * here so an earlier restart request does not carry into this instance's teardown.
     */
    private void initialize() {
        broadcastPlayerStarted();
        restarting = false;
        registerScreenOffReceiver();
        attachCastSession();
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        requestAudioFocus();
        acquireLocks();
    }

    private void requestAudioFocus() {
        if(Build.VERSION.SDK_INT >= 26)
            requestAudioFocusApi26();
        else
            requestAudioFocusLegacy();
    }
    /**
     * The request is kept in audioFocusRequest because abandoning focus on API 26+ must pass the
     * same object. Delayed gain lets the system grant focus later through onAudioFocusChange, and
     * the new Handler delivers that callback on the thread that ran onCreate.
     */
    @TargetApi(26)
    private void requestAudioFocusApi26() {
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build();
        audioFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                .setAudioAttributes(audioAttributes)
                .setAcceptsDelayedFocusGain(true)
                .setOnAudioFocusChangeListener(this, new Handler())
                .build();

        audioManager.requestAudioFocus(audioFocusRequest);
    }
    private void requestAudioFocusLegacy() {
        audioManager.requestAudioFocus(
                this,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN
        );
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Without an intent there is no station to play, so the service stops.
        if(intent == null) {
            stopSelf();
        } else {
            // The Cast check must run before playStream, which branches on usingCast, and
            // startForegroundNotification must set radio before playStream reads it; the quality
            // extra defaults to true, which selects the HQ URL.
            touchIntoCastSession();

            startForegroundNotification(intent);
            boolean isOnHqOption = intent.getBooleanExtra(getString(R.string.key_is_hq), true);
            playStream(isOnHqOption);
        }

        return Service.START_NOT_STICKY;
    }

    private void startForegroundNotification(Intent intent) {
        // A missing station id falls back to 1, and the fixed notification id 666 makes repeated
        // start commands replace one foreground notification.
        radio = new Radio(intent.getIntExtra(getString(R.string.key_id_radio), 1));
        startForeground(
                666,
                RadioNotificationActionsReceiver.buildNotification(MediaPlayerService.this, true, radio)
        );
    }
    private void touchIntoCastSession() {
        if(CastHelper.hasActiveSession(castSession)) {
            usingCast = true;
            broadcastLoadingStarted();
        } else if (noisyReceiver == null) {
            registerNoisyReceiver();
        }
    }

    public void playStream(boolean shouldUseHQ) {
        if(usingCast) {
            // Loading was marked started in touchIntoCastSession. Any status other than "OK" shows
            // the station name and stops the service, which then runs releasePlayer.
            CastHelper.loadRadio(castSession, radio, (status) -> {
                if (status.equals("OK")) {
                    broadcastLoadingFinished();
                } else {
                    AppUtils.showToast(radio.getName());
                    stopSelf();
                }
            });
        } else {
            startPlayback(shouldUseHQ);
        }
    }

    private void startPlayback(boolean shouldUseHQ) {
        // A player left from an earlier start command gets k() and is dropped, so the instance
        // holds one player at a time.
        if(player != null) {
            player.k();
            player = null;
        }
        player = s.a(getApplicationContext(), new d_2());


        String streamUrl;
        if(shouldUseHQ) streamUrl = radio.getHqUrl();
        else streamUrl = radio.getLqUrl();

        String userAgent;
        // Streams under the relay prefix get a randomized desktop user agent from createUserAgent;
        // all others use the value e0.a returns for the package name.
        if(streamUrl.startsWith("http://radio-relay.example/radio")) {
            userAgent = createUserAgent();
        } else {
            userAgent = e0.a(getApplicationContext(), getApplicationContext().getPackageName());
        }


        Uri contentUri = Uri.parse(streamUrl);
        b_2 contentDataSourceFactory = new b_2(
                new v(), userAgent
        );

        // HLS is chosen only when the text after the last dot is exactly .m3u8. A path ending
        // playlist.m3u8 qualifies, but playlist.m3u8?t=1 yields .m3u8?t=1 and takes the w.a_2
        // path, as does a URL with no dot at all (lastIndex -1).
        int lastIndex = streamUrl.lastIndexOf(".");
        l mediaSource;
        if(lastIndex == -1 || !streamUrl.substring(lastIndex).equals(".m3u8")) {
            mediaSource = new w.a_2(contentDataSourceFactory).a(contentUri);
        } else {
            mediaSource = new HlsMediaSource.Factory(contentDataSourceFactory).createMediaSource(contentUri);
        }

        player.a(mediaSource);
        // Each metadata update reads entry 0 as text and sends every TITLE_PATTERN group 1 match
        // to showInfo in order, so the last match ends up as the status text.
        player.a(metadata -> {
            String songTitle = metadata.a(0).toString();
            Matcher m = PlaybackController.TITLE_PATTERN.matcher(songTitle);
            while (m.find()) {
                showInfo(m.group(1));
            }
        });
        player.a(true);
        // The buffering value 1 is published at once, before any state callback arrives.
        PlayerViewModel.setPlaybackState(1);

        player.a(new com.google.android.exoplayer2.e0.b_2() {
            @Override
            public void a(o0 timeline, Object manifest, int reason) {
                // Overrides other than the state and error callbacks pass their arguments on to
                // f0.a unchanged.
                f0.a(this, timeline, manifest, reason);
            }
            @Override
            public void a(com.google.android.exoplayer2.source.d0 trackGroups, k trackSelections) {
                f0.a(this, trackGroups, trackSelections);
            }
            @Override
            public void a(boolean isLoading) {
                f0.a(this, isLoading);
            }
            @Override
            public void a(boolean playWhenReady, int playbackState) {
                // Buffering sets state 1 again; all other states leave the view model unchanged.
                if(playbackState == 3) { // 3 - STATE_READY
                    PlayerViewModel.setPlaybackState(2);
                } else if(playbackState == 2) { // 2 - STATE_BUFFERING
                    PlayerViewModel.setPlaybackState(1);
                }
            }
            @Override
            public void b(int repeatMode) {
                f0.a(this, repeatMode);
            }
            @Override
            public void a(ExoPlaybackException error) {
                // The station with that fixed HQ playlist URL also gets clearSlaviaAndNextFc;
                // every error then stops the service.
                if( radio != null && radio.getHqUrl().equals("https://livesportradio.eu/slavia/slavia/playlist.m3u8") ) PlayerViewModel.clearSlaviaAndNextFc();
                stopSelf();
            }
            @Override
            public void a(d0 playbackParameters) {
                f0.a(this, playbackParameters);
            }
            @Override
            public void a() {
                f0.a(this);
            }
        });
    }


    private void stopAudioFocusLegacy() {
        if(audioManager != null)
            audioManager.abandonAudioFocus(this);
    }
    /**
     * Uses the same API-level split as requestAudioFocus, so focus is abandoned the same way it
     * was requested; the null checks cover a teardown where no request was ever made.
     */
    private void abandonAudioFocus() {
        if(Build.VERSION.SDK_INT >= 26) {
            abandonAudioFocusApi26();
        } else {
            stopAudioFocusLegacy();
        }
    }
    @TargetApi(26)
    private void abandonAudioFocusApi26() {
        if(audioManager != null && audioFocusRequest != null)
            audioManager.abandonAudioFocusRequest(audioFocusRequest);
    }


    @Override
    public void onDestroy() {
        releasePlayer();
    }

    private void releasePlayer() {
        // Cast activity is captured before teardown because it decides which path reports the end,
        // either the Cast callback below or the block at the bottom, never both.
        boolean hadCastSession = CastHelper.hasActiveSession(castSession);
        if(hadCastSession) {
            broadcastLoadingStarted();
            // Stopping Cast completes through this callback, and loading, marked started just
            // above, is marked finished here unless a restart was requested.
            CastHelper.stopCastSession(castSession,  (status) -> {
                if(restarting) {
                    PlaybackController.restartPlayback(getApplicationContext(), RadioStations.getCurrentRadio());
                } else {
                    broadcastPlayerFinished();
                    broadcastLoadingFinished();
                }
            });
        }
        if(castSession != null) {
            castSession.b(sessionListener);
        }
        if(player != null) {
            player.k();
            player = null;
        }

        releaseLocks();
        stopForeground(true);

        if (screenOffReceiver != null) {
            unregisterReceiver(screenOffReceiver);
        }

        abandonAudioFocus();

        // Null after a Cast session, since this receiver is registered only on the local path.
        if(noisyReceiver != null) {
            unregisterReceiver(noisyReceiver);
        }

        // Without Cast the end is reported at once: with restarting set, PlaybackController plays
        // RadioStations.getCurrentRadio() again; otherwise the finished and loading-finished
        // broadcasts go out.
        if(!hadCastSession) {
            if(restarting) {
                PlaybackController.restartPlayback(getApplicationContext(), RadioStations.getCurrentRadio());
            } else {
                broadcastPlayerFinished();
                broadcastLoadingFinished();
            }
        }
    }

    /**
     * Each broadcast is explicit, addressed by class to MediaServiceReceiver, which relays state
     * actions to the app and widgets and turns RESTART into a restart.
     */
    private void broadcastPlayerFinished() {
        Intent intent = new Intent("ACTION.MEDIA.PLAYER.FINISHED");
        intent.setClass(MyApplication.getAppContext(), MediaServiceReceiver.class);
        sendBroadcast(intent);
    }
    private void broadcastPlayerRestart() {
        Intent intent = new Intent("ACTION.MEDIA.PLAYER.RESTART");
        intent.setClass(MyApplication.getAppContext(), MediaServiceReceiver.class);
        sendBroadcast(intent);
    }
    private void broadcastPlayerStarted() {
        Intent intent = new Intent("ACTION.MEDIA.PLAYER.STARTED");
        intent.setClass(MyApplication.getAppContext(), MediaServiceReceiver.class);
        sendBroadcast(intent);
    }
    private void broadcastLoadingStarted() {
        loading = true;
        Intent intent = new Intent("ACTION.SERVICE.LOADING.STARTED");
        intent.setClass(MyApplication.getAppContext(), MediaServiceReceiver.class);
        sendBroadcast(intent);
    }
    private void broadcastLoadingFinished() {
        loading = false;
        Intent intent = new Intent("ACTION.SERVICE.LOADING.FINISHED");
        intent.setClass(MyApplication.getAppContext(), MediaServiceReceiver.class);
        sendBroadcast(intent);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        if(player != null) {
            // Loss values are zero or negative, so every loss passes false, including can-duck: -3
            // gives false, while a gain of 1 gives true.
            if (focusChange <= 0) {
                player.a(false);
            } else {
                player.a(true);
            }
        }
    }
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
