/*
 * Builds the radio player notification and handles its buttons. buildNotification fills a custom
 * RemoteViews layout whose stop, play and pause buttons send broadcasts back to this receiver,
 * tagged with the ACTION.* strings from the create*Intent methods; tapping the icon or info area
 * opens MainActivity. onReceive turns each broadcast into a media-button intent for MusicService
 * and, for stop and pause, also cancels or reposts the notification under
 * MusicService.NOTIFICATION_ID. The boolean passed to buildNotification is the playing state: true
 * shows pause and keeps the notification ongoing, false shows play.
 */
package com.cylerex.skradiopro.Services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.support.v4.media.session.PlaybackStateCompat;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.media.session.MediaButtonReceiver;

import com.cylerex.roradiopro.R;
import com.cylerex.skradiopro.Activities.MainActivity;
import com.cylerex.skradiopro.UI.ThemeColor;

import app.radio.AppPrefs;
import app.radio.AppUtils;
import app.radio.ThemeManager;
import app.radio.model.RadioSource;

public class RadioNotificationActionsReceiver extends BroadcastReceiver {

    /**
     * Rebuilds the whole notification on each call; radio supplies only the displayed name, and
     * getName is called on it, so it cannot be null.
     */
    public static Notification buildNotification(Context context, boolean playPauseIconVisible,
                                                 RadioSource radio) {
        NotificationManager notificationManager = (NotificationManager) context.
                getSystemService(Context.NOTIFICATION_SERVICE);

        Intent tapNotificationIntent = new Intent(context, MainActivity.class);
        tapNotificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // FLAG_CANCEL_CURRENT replaces any earlier tap intent with request code 0, and SINGLE_TOP
        // reuses MainActivity when it is already on top.
        PendingIntent tapPendingIntent = PendingIntent.getActivity(context,
                0, tapNotificationIntent,
                PendingIntent.FLAG_CANCEL_CURRENT);

        String radioNotificationChannelId = context.getString(R.string.radio_notification_channel_id);

        // Channels exist only from Android O; repeat calls with the same id leave an existing
        // channel's importance and sound unchanged, and the null sound keeps it silent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(
                    radioNotificationChannelId,
                    context.getString(R.string.radio_notification_channel),
                    NotificationManager.IMPORTANCE_HIGH);
            mChannel.setDescription(context.getString(R.string.radio_notification_channel_description));
            mChannel.setSound(null, null);
            notificationManager.createNotificationChannel(mChannel);
        }

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, radioNotificationChannelId);
        mBuilder
                .setContentTitle(context.getString(R.string.app_name))
                .setSmallIcon(R.drawable.ic_notification)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setSound(null);

        final RemoteViews bigRemoteViews = new RemoteViews(context.getPackageName(),
                R.layout.notification_player);

        bigRemoteViews.setTextViewText(R.id.tv_notification_radio_name, radio.getName());
        // Stop and both tap targets are wired in either state; only the play/pause target depends
        // on the flag.
        bigRemoteViews.setOnClickPendingIntent(R.id.ib_notification_stop,
                createStopIntent(context));
        bigRemoteViews.setOnClickPendingIntent(R.id.iv_notification_app_icon,
                tapPendingIntent);
        bigRemoteViews.setOnClickPendingIntent(R.id.ll_notification_info,
                tapPendingIntent);

        // Only the button that will be visible gets a click intent: playing wires pause and makes
        // the notification ongoing, paused wires play and lets the user dismiss it.
        if (playPauseIconVisible) {
            bigRemoteViews.setOnClickPendingIntent(R.id.ib_notification_pause,
                    createPauseIntent(context));
            mBuilder.setOngoing(true);
        } else {
            bigRemoteViews.setOnClickPendingIntent(R.id.ib_notification_play,
                    createPlayIntent(context));
            mBuilder.setOngoing(false);
        }

        updatePlayPauseVisibility(bigRemoteViews, playPauseIconVisible);

        mBuilder.setContent(bigRemoteViews);

        // setColor exists from Lollipop; the theme color is looked up on each build, so a theme
        // change shows on the next rebuild.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mBuilder.setColor(ContextCompat.getColor(context,
                    ThemeManager.getThemeColorId(ThemeColor.primary_regular_color.toString())));
        }

        Notification notification = mBuilder.build();

        // Sets the ongoing flag on the built notification as well, so a playing notification
        // cannot be swiped away; the paused build leaves it clear.
        if (playPauseIconVisible) {
            notification.flags |= Notification.FLAG_ONGOING_EVENT;
        }

        return notification;
    }

    /**
     * All three action intents use request code 0 but stay distinct PendingIntents because their
     * actions differ; FLAG_UPDATE_CURRENT reuses the existing one for the same action.
     */
    public static PendingIntent createStopIntent(Context context) {
        Intent stopIntent = new Intent(context, RadioNotificationActionsReceiver.class);
        stopIntent.setAction("ACTION.STOP");
        return PendingIntent.getBroadcast(context, 0,
                stopIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static PendingIntent createPlayIntent(Context context) {
        Intent playIntent = new Intent(context, RadioNotificationActionsReceiver.class);
        playIntent.setAction("ACTION.PLAY");
        return PendingIntent.getBroadcast(context, 0,
                playIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static PendingIntent createPauseIntent(Context context) {
        Intent pauseIntent = new Intent(context, RadioNotificationActionsReceiver.class);
        pauseIntent.setAction("ACTION.PAUSE");
        return PendingIntent.getBroadcast(context, 0,
                pauseIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Taps during loading are dropped: nothing is sent and the notification stays unchanged.
        if (MusicService.loading) {
            return;
        }
        // Any other action falls through with no effect.
        switch (intent.getAction()) {
            case "ACTION.STOP":
                AppUtils.logViewItem("NotificationStop");
                sendMediaButton(context, PlaybackStateCompat.ACTION_STOP);
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // Stop removes the notification, using the same id that pause posts under.
                notificationManager.cancel(MusicService.NOTIFICATION_ID);
                break;
            case "ACTION.PAUSE":
                AppUtils.logViewItem("NotificationPause");
                sendMediaButton(context, PlaybackStateCompat.ACTION_PAUSE);
                // The intent carries no station, so the rebuilt notification takes its name from
                // the last radio stored in AppPrefs.
                notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // Pause reposts under the same id, so the notification is replaced in place with the
                // play button showing.
                notificationManager.notify(MusicService.NOTIFICATION_ID, buildNotification(context, false,
                        AppPrefs.getLastRadio()));
                break;
            case "ACTION.PLAY":
                AppUtils.logViewItem("NotificationPlay");
                // Play only forwards the media button and leaves the notification as it is.
                sendMediaButton(context, PlaybackStateCompat.ACTION_PLAY);
                break;
        }
    }

    /**
     * Hands the action to MusicService as a media button, as the sleep timer does.
     */
    private static void sendMediaButton(Context context, long action) {
        // A cancelled PendingIntent is swallowed, so that action is silently dropped.
        try {
            MediaButtonReceiver.buildMediaButtonPendingIntent(context, action).send();
        } catch (PendingIntent.CanceledException ignored) {
        }
    }

    /**
     * Keeps exactly one of play and pause shown: true hides play and shows pause, false the
     * reverse; GONE also frees the hidden button's space.
     */
    private static void updatePlayPauseVisibility(RemoteViews remoteViews,
                                                  boolean playPauseIconVisible) {
        remoteViews.setViewVisibility(R.id.ib_notification_play,
                playPauseIconVisible ? View.GONE : View.VISIBLE);
        remoteViews.setViewVisibility(R.id.ib_notification_pause,
                playPauseIconVisible ? View.VISIBLE : View.GONE);
    }

}
