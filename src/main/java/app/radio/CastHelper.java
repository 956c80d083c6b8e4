/*
 * Sends a radio stream to a Google Cast receiver and reports outcomes through a StatusCallback.
 * getCastContext yields the shared CastContext or null, and hasMediaClient guards every remote
 * call. loadMedia turns a MediaMetadataCompat into a live audio MediaInfo and starts playback on
 * the receiver. Load results are reported as "OK" or "FAIL", while a finished status request is
 * reported as null. When the session has no media client, neither loadMedia nor checkRemoteStatus
 * calls the callback.
 */
package app.radio;

import android.content.Context;
import android.net.Uri;
import android.support.v4.media.MediaMetadataCompat;

import com.cylerex.roradiopro.R;
import com.cylerex.skradiopro.MyApplication;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.images.WebImage;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import callbacks.StatusCallback;

import castsession.CastSessionSource;

public class CastHelper {

    /**
     * Obtains a GoogleCast CastContext instance.
     * In case of failures (i.e. no Google Play Services),
     * the method returns null.
     */
    public static CastContext getCastContext(Context context) {
        CastContext castContext = null;
        try {
            if (AppUtils.isGooglePlayServicesAvailable(context)) {
                // The Play Services check comes first, so the shared instance is only requested
                // when the Cast framework can work. Any exception is recorded in Crashlytics and
                // leaves the result null.
                castContext = CastContext.getSharedInstance(context);
            }
        } catch (Exception e){
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return castContext;
    }

    /**
     * Returns true if the session has a valid media client.
     */
    public static boolean hasMediaClient(CastSessionSource session){
        return session != null && session.getCurrentSession() != null &&
                session.getCurrentSession().getRemoteMediaClient() != null;
    }

    /**
     * Reports a status change.
     */
    private static void reportLoadResult(final StatusCallback cb,
                                         final RemoteMediaClient.MediaChannelResult result) {
        // Any unsuccessful status gives "FAIL", and success gives "OK".
        if (!result.getStatus().isSuccess()) {
            cb.onStatus("FAIL");
        } else {
            cb.onStatus("OK");
        }
    }

    /**
     * Reports a status change.
     */
    private static void reportQueueResult(final StatusCallback cb,
                                          final RemoteMediaClient.MediaChannelResult result) {
        // The result is ignored; callers only learn that the status request finished.
        cb.onStatus(null);
    }

    /**
     * Tries to load the specified media on a Remote Cast receiver
     */
    public static void loadMedia(CastSessionSource session,
                                 MediaMetadataCompat metadata,
                                 final StatusCallback cb) {

        if (hasMediaClient(session)) {

            // If HLS stream don't cast to cast device
            if (MediaUtils.isHlsUrl(metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI))) {
                // URLs ending in .m3u8 are refused with "FAIL" before anything is sent to the
                // receiver.
                cb.onStatus("FAIL");
            } else {

                AppUtils.logViewItem("Cast");

                // the following code assumes that the stream is an audio-only stream.
                final RemoteMediaClient remoteMediaClient = session.getCurrentSession().getRemoteMediaClient();

                final Context applicationContext = MyApplication.getAppContext();
                // The title comes from the stream metadata, the subtitle is the app name, and the
                // artwork is the fixed google_play_image URL.
                MediaMetadata musicMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_GENERIC);

                musicMetadata.putString(MediaMetadata.KEY_TITLE,
                        metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE));
                musicMetadata.putString(MediaMetadata.KEY_SUBTITLE,
                        applicationContext.getString(R.string.app_name));

                musicMetadata.addImage(new WebImage(Uri.parse(
                        applicationContext.getString(R.string.google_play_image))));

                // The stream is sent as a live stream with content type audio/mpeg, so the
                // receiver treats it as audio without a fixed duration.
                MediaInfo info = new MediaInfo.Builder(
                        metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI))
                        .setStreamType(MediaInfo.STREAM_TYPE_LIVE)
                        .setContentType("audio/mpeg")
                        .setMetadata(musicMetadata)
                        .build();

                // Autoplay from position 0 starts playback as soon as the receiver has loaded the
                // stream.
                MediaLoadOptions mediaLoadOptions = new MediaLoadOptions.Builder()
                        .setAutoplay(true).setPlayPosition(0L)
                        .build();

                remoteMediaClient.load(info, mediaLoadOptions)
                        .setResultCallback(result -> reportLoadResult(cb, result));
            }
        }
    }

    public static void checkRemoteStatus(CastSessionSource session, final StatusCallback cb) {
        if (hasMediaClient(session)) {
            final RemoteMediaClient remoteMediaClient = session.getCurrentSession().getRemoteMediaClient();
            // The callback fires once the receiver answers the status request.
            remoteMediaClient.requestStatus()
                    .setResultCallback(result -> reportQueueResult(cb, result));
        }
    }
}
