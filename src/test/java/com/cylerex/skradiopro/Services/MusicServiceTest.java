package com.cylerex.skradiopro.Services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaFormat;
import android.media.session.MediaController;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.media.MediaBrowserServiceCompat;

import com.cylerex.skradiopro.MyApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.radio.AppPrefs;
import app.radio.model.RadioSource;
import media.MediaBrowserHelper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLinkedSessionManager.class)
public class MusicServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private LocalStream stream;
    private ServiceController<MusicService> controller;
    private Browser browser;
    private final List<Integer> states = new ArrayList<>();
    private String songLine;

    /** Connects to MusicService as the main screen does, keeping the queue in step with the children. */
    private class Browser extends MediaBrowserHelper {
        Browser() {
            super(app, MusicService.class);
        }

        @Override
        protected void onChildrenLoaded(String parentId, List<MediaBrowserCompat.MediaItem> children) {
            for (MediaBrowserCompat.MediaItem child : children) {
                getMediaController().addQueueItem(child.getDescription());
            }
        }

        MediaController framework() {
            return (MediaController) getMediaController().getMediaController();
        }
    }

    @Before
    public void setUp() throws Exception {
        stream = new LocalStream("Local Artist - Silence");
        MediaFormat format = new MediaFormat();
        format.setString(MediaFormat.KEY_MIME, "audio/mpeg");
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("test.mp3.decoder")
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format).build())
                .build());
        ShadowMediaCodec.addDecoder("test.mp3.decoder", new ShadowMediaCodec.CodecConfig(4096, 4096, (in, out) -> out.put(in)));
    }

    @After
    public void tearDown() throws Exception {
        if (browser != null) {
            browser.onStop();
        }
        if (controller != null) {
            controller.destroy();
        }
        stream.close();
    }

    private RadioSource addRadio(String name) {
        RadioSource radio = MyApplication.getDependencies().insert(new RadioSource(name, stream.url("/" + name + "/lq"), stream.url("/" + name + "/hq"), ""));
        radio.setFavourite(true);
        return radio;
    }

    private void connect() {
        controller = Robolectric.buildService(MusicService.class).create();
        ComponentName name = new ComponentName(app, MusicService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(name,
                controller.get().onBind(new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE).setComponent(name)));
        browser = new Browser();
        browser.onStart();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowLinkedSessionManager.link(browser.framework());
        browser.registerCallback(new MediaControllerCompat.Callback() {
            @Override
            public void onPlaybackStateChanged(PlaybackStateCompat state) {
                states.add(state.getState());
            }

            @Override
            public void onMetadataChanged(MediaMetadataCompat metadata) {
                songLine = metadata.getString(MediaMetadataCompat.METADATA_KEY_ARTIST);
            }
        });
    }

    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    private int lastState() {
        return states.isEmpty() ? -1 : states.get(states.size() - 1);
    }

    @Test
    public void playsTheCurrentRadioWithItsTitleAndStops() throws Exception {
        RadioSource radio = addRadio("one");
        AppPrefs.setLastRadioId(app, radio.getId());
        connect();

        browser.getTransportControls().play();
        waitFor(() -> lastState() == PlaybackStateCompat.STATE_PLAYING);
        assertEquals("/one/hq", stream.requests.get(0));
        waitFor(() -> "Local Artist - Silence".equals(songLine));

        browser.getTransportControls().stop();
        waitFor(() -> lastState() == PlaybackStateCompat.STATE_STOPPED);
    }
}
