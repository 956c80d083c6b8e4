/*
 * Connects a screen to the given MediaBrowserServiceCompat and fans its session's events out to
 * every registered callback. The order is fixed: onStart creates and connects the browser; the
 * connection callback builds the controller from the session token, replays the current state,
 * runs the onConnected hook and subscribes to the service's root; onStop unregisters and drops
 * both. Subclasses override the three protected hooks, and getMediaController and
 * getTransportControls work only between connection and onStop.
 */
package media;

import android.content.ComponentName;
import android.content.Context;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.media.MediaBrowserServiceCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Connects a screen to a MediaBrowserServiceCompat: onStart connects, onStop disconnects. Once
 * connected it subscribes to the service's root, hands the children to onChildrenLoaded and passes
 * the session's changes on to the registered callbacks.
 */
public class MediaBrowserHelper {

    private final Context context;
    private final Class<? extends MediaBrowserServiceCompat> serviceClass;
    /**
     * Kept across onStop and later reconnections; no method here removes an entry, so each
     * registered callback keeps getting events.
     */
    private final List<MediaControllerCompat.Callback> callbacks = new ArrayList<>();
    /**
     * These three callbacks are made once, so the same instances are registered and later
     * unregistered.
     */
    private final MediaBrowserCompat.ConnectionCallback connectionCallback = new ConnectionCallback();
    private final MediaControllerCompat.Callback controllerCallback = new ControllerCallback();
    private final MediaBrowserCompat.SubscriptionCallback subscriptionCallback = new SubscriptionCallback();
    private MediaBrowserCompat mediaBrowser;
    private MediaControllerCompat mediaController;

    public MediaBrowserHelper(Context context, Class<? extends MediaBrowserServiceCompat> serviceClass) {
        this.context = context;
        this.serviceClass = serviceClass;
    }

    public void onStart() {
        // A second onStart before onStop does nothing, which keeps one browser per connection.
        if (mediaBrowser == null) {
            mediaBrowser = new MediaBrowserCompat(context, new ComponentName(context, serviceClass), connectionCallback, null);
            mediaBrowser.connect();
        }
    }

    public void onStop() {
        if (mediaController != null) {
            // Unregistered first so no controller events reach the callbacks after stop.
            mediaController.unregisterCallback(controllerCallback);
            mediaController = null;
        }
        // disconnect is called only on a connected browser; in any case the reference is dropped
        // below.
        if (mediaBrowser != null && mediaBrowser.isConnected()) {
            mediaBrowser.disconnect();
        }
        // Cleared even when the browser never connected, so the next onStart builds a fresh one.
        mediaBrowser = null;
    }

    protected void onConnected(MediaControllerCompat mediaController) {
    }

    protected void onChildrenLoaded(String parentId, List<MediaBrowserCompat.MediaItem> children) {
    }

    protected void onDisconnected() {
    }

    /** Throws IllegalStateException while not connected. */
    protected final MediaControllerCompat getMediaController() {
        if (mediaController == null) {
            throw new IllegalStateException("MediaController is null");
        }
        return mediaController;
    }

    /** Throws IllegalStateException while not connected. */
    public MediaControllerCompat.TransportControls getTransportControls() {
        return getMediaController().getTransportControls();
    }

    public void registerCallback(MediaControllerCompat.Callback callback) {
        // Null is ignored. A callback added after connection hears the current metadata and state
        // at once; one added before hears them when the connection replays them through
        // controllerCallback.
        if (callback != null) {
            callbacks.add(callback);
            if (mediaController != null) {
                sendCurrentState(callback);
            }
        }
    }

    /** A callback that comes after the connection first hears the session's current state. */
    private void sendCurrentState(MediaControllerCompat.Callback callback) {
        // Missing metadata or playback state is skipped rather than passed on as null.
        MediaMetadataCompat metadata = mediaController.getMetadata();
        if (metadata != null) {
            callback.onMetadataChanged(metadata);
        }
        PlaybackStateCompat state = mediaController.getPlaybackState();
        if (state != null) {
            callback.onPlaybackStateChanged(state);
        }
    }

    private class ConnectionCallback extends MediaBrowserCompat.ConnectionCallback {
        @Override
        public void onConnected() {
            // The session token is only available once the browser is connected, which is why the
            // controller is built here.
            mediaController = new MediaControllerCompat(context, mediaBrowser.getSessionToken());
            mediaController.registerCallback(controllerCallback);
            // Replayed through controllerCallback, so every callback registered so far hears the
            // current state once.
            sendCurrentState(controllerCallback);
            // The hook runs before the subscription, so getMediaController already works inside
            // it.
            MediaBrowserHelper.this.onConnected(mediaController);
            // Children for the root id arrive later through SubscriptionCallback and then the
            // onChildrenLoaded hook.
            mediaBrowser.subscribe(mediaBrowser.getRoot(), subscriptionCallback);
        }
    }

    private class SubscriptionCallback extends MediaBrowserCompat.SubscriptionCallback {
        @Override
        public void onChildrenLoaded(String parentId, List<MediaBrowserCompat.MediaItem> children) {
            MediaBrowserHelper.this.onChildrenLoaded(parentId, children);
        }
    }

    private class ControllerCallback extends MediaControllerCompat.Callback {
        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
            // Each event reaches the callbacks in the order they were registered.
            for (MediaControllerCompat.Callback callback : callbacks) {
                callback.onMetadataChanged(metadata);
            }
        }

        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            for (MediaControllerCompat.Callback callback : callbacks) {
                callback.onPlaybackStateChanged(state);
            }
        }

        @Override
        public void onExtrasChanged(android.os.Bundle extras) {
            for (MediaControllerCompat.Callback callback : callbacks) {
                callback.onExtrasChanged(extras);
            }
        }

        @Override
        public void onSessionDestroyed() {
            // Only the hook runs; the controller stays set until onStop clears it.
            onDisconnected();
        }
    }
}
