/*
 * Helpers shared by the screen tests that play audio. addMp3Decoder registers a pass-through MP3
 * decoder with Robolectric's codec shadows, and favourite stores radios that point at a
 * LocalStream. queueSliderRadios connects a browser to MusicService and adds every child it loads
 * to the service's queue. waitFor then lets the player's threads and the fake clock run until a
 * condition holds.
 */
package com.cylerex.skradiopro.Services;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaFormat;
import android.os.Looper;
import android.support.v4.media.MediaBrowserCompat;

import com.cylerex.skradiopro.MyApplication;

import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.radio.model.RadioSource;
import media.MediaBrowserHelper;

/**
 * For the screens' tests that play: favourite radios streaming from a LocalStream, a decoder for
 * its frames, and the service's queue filled with the slider radios as the main screen fills it.
 */
public final class LocalRadios {

    private LocalRadios() {
    }

    public static void addMp3Decoder() {
        MediaFormat format = new MediaFormat();
        format.setString(MediaFormat.KEY_MIME, "audio/mpeg");
        // The codec list shadow advertises a decoder named for the audio/mpeg type, so a player
        // looking for an MP3 decoder finds one.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("test.mp3.decoder")
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format).build())
                .build());
        // The decoder with the same name uses 4096-byte input and output buffers and copies each
        // input buffer unchanged to the output.
        ShadowMediaCodec.addDecoder("test.mp3.decoder", new ShadowMediaCodec.CodecConfig(4096, 4096, (in, out) -> out.put(in)));
    }

    public static RadioSource favourite(String name, LocalStream stream, int order) {
        RadioSource radio = MyApplication.getDependencies().insert(
                new RadioSource(name, stream.url("/" + name), stream.url("/" + name), ""));
        radio.setFavourite(true);
        radio.setFavouriteOrder(order);
        // The favourite flag and order are set on the inserted radio and then written back with
        // update, so they are stored.
        MyApplication.getDependencies().update(radio);
        return radio;
    }

    public static void queueSliderRadios(Context context) {
        // A one-off MediaBrowserHelper whose only job is to add each loaded child's description to
        // the service's queue through its media controller.
        new MediaBrowserHelper(context, MusicService.class) {
            @Override
            protected void onChildrenLoaded(String parentId, List<MediaBrowserCompat.MediaItem> children) {
                for (MediaBrowserCompat.MediaItem child : children) {
                    getMediaController().addQueueItem(child.getDescription());
                }
            }
        }.onStart();
        // Runs the connection and children callbacks on the main looper, so the queue is filled
        // before this method returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the player's threads and the fake clock run until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 600 rounds of 100 ms fake time plus 10 ms real sleep, or about 60 s of fake
        // time. The final assertion turns a timeout into a test failure.
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }
}
