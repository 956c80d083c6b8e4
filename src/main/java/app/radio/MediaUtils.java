/*
 * Static helpers for playback. They cover parsing stream titles, building a randomized browser
 * user agent, and converting between stream volume steps and percentages. Others change the volume
 * while tolerating refused changes, detect HLS URLs, build resource and ringtone URIs, and create
 * an OkHttp client on the platform's default trust manager. None of them keeps state between
 * calls.
 */
package app.radio;

import android.content.ContentResolver;
import android.content.Context;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Random;
import java.util.regex.Pattern;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

public class MediaUtils {

    /**
     * Captures the shortest text between title=" and the next quote, e.g. title="Song A" yields
     * Song A.
     */
    public static final Pattern TITLE_PATTERN = Pattern.compile("title=\"(.*?)\"");

    public static String randomUserAgent() {

        Random r1 = new Random();
        Random r2 = new Random();

        // The random parts keep the desktop Chrome format: an engine version of 0 to 536 dot 0 to
        // 35, and a Chrome build of 3000 to 3683 dot 0 to 74.
        int x = r1.nextInt(537);
        int y = r1.nextInt(36);
        int v1 = r2.nextInt(684) + 3000;
        int v2 = r2.nextInt(75);

        return "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/" + x + "." + y +
                " (KHTML, like Gecko) Chrome/73.0." + v1 + "." + v2 +
                " Safari/537.36";
    }

    public static int volumeToPercent(AudioManager audioManager, int volume, int streamType) {
        // Scales by the stream's maximum and rounds, e.g. volume 7 of a maximum of 15 is 46.67
        // percent, which rounds to 47.
        return (int) Math.round((volume / (audioManager.getStreamMaxVolume(streamType) * 1.0)) * 100);
    }

    public static int percentToVolume(AudioManager audioManager, int percent, int streamType) {
        // Inverse of volumeToPercent: 47 percent of a maximum of 15 is 7.05, which rounds back to
        // step 7.
        return (int) Math.round(audioManager.getStreamMaxVolume(streamType) * (percent / 100.0));
    }

    public static boolean isHlsUrl(String url) {
        // Compares the exact text from the last dot onward, case-sensitive: "live.m3u8" matches,
        // while "live.M3U8" does not.
        int dotIdx = url.lastIndexOf(".");

        return dotIdx != -1 &&
                url.substring(dotIdx).equals(".m3u8");
    }

    public static Uri resourceToUri(Context context, int resourceId) {

        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                .authority(context.getResources().getResourcePackageName(resourceId))
                .appendPath(context.getResources().getResourceTypeName(resourceId))
                .appendPath(context.getResources().getResourceEntryName(resourceId))
                .build();
    }

    public static Uri getDefaultRingtoneUri() {
        // Falls back from the alarm sound to the notification sound to the ringtone; the result
        // can still be null when none is set.
        Uri ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
        if (ringtoneUri == null)
            ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        if (ringtoneUri == null)
            ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);

        return ringtoneUri;
    }

    public static void increaseVolume(AudioManager audioManager, int streamType) {

        try {
            // Flag 0 changes the volume by one step without showing the system volume UI. A
            // SecurityException for a change the app may not make is dropped, so the volume simply
            // stays as it was.
            audioManager.adjustStreamVolume(streamType, AudioManager.ADJUST_RAISE, 0);
        } catch (SecurityException se) {
        }
    }

    public static void decreaseVolume(AudioManager audioManager, int streamType) {

        try {
            audioManager.adjustStreamVolume(streamType, AudioManager.ADJUST_LOWER, 0);
        } catch (SecurityException se) {
        }
    }

    public static void setStreamVolumeSafe(AudioManager audioManager, int volume, int streamType) {

        try {
            // Works like the adjust helpers: no UI flag, and a refused change is ignored.
            audioManager.setStreamVolume(streamType, volume, 0);
        } catch (SecurityException e) {
        }

    }

    public static OkHttpClient createTrustAllClient() {
        try {
            // Obtain the platform's default trust manager
            final TrustManagerFactory tmf = TrustManagerFactory.getInstance(
                    TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's default CA certificates.
            tmf.init((KeyStore) null);
            X509TrustManager trustManager = null;
            for (TrustManager tm : tmf.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    trustManager = (X509TrustManager) tm;
                    break;
                }
            }
            // With no X509 trust manager, or on any exception below, a default OkHttpClient is
            // returned instead.
            if (trustManager == null) {
                return new OkHttpClient();
            }

            // Install the default trust manager
            final SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());

            // Create an ssl socket factory with the default trust manager
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // OkHttp takes the trust manager together with the socket factory built from it, so
            // both come from the same default trust manager.
            builder.sslSocketFactory(sslSocketFactory, trustManager);

            return builder.build();
        } catch (Exception e) {
            return new OkHttpClient();
        }
    }
}
