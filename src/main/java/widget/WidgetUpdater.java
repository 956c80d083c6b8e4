/*
 * Redraws the home widgets of one provider class; each instance serves one provider with its
 * layout and big flag. Playback changes arrive through notifyPlayback, which broadcasts to both
 * providers. Each provider's onReceive stores the flag in a static field shared by both, then
 * redraws every widget of that provider through onUpdate. onUpdate reads the last radio from
 * AppPrefs and wires the buttons to media-button PendingIntents.
 */
package widget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.media.session.PlaybackStateCompat;
import android.widget.RemoteViews;

import androidx.media.session.MediaButtonReceiver;

import com.cylerex.roradiopro.R;
import com.cylerex.skradiopro.UI.HomeWidgetBigProvider;
import com.cylerex.skradiopro.UI.HomeWidgetProvider;

import app.radio.AppPrefs;
import app.radio.model.RadioSource;

/**
 * Fills the home widgets of one provider: the current radio and a play or stop control that acts
 * on MusicService through media-button intents; the big widget adds previous and next controls.
 */
public class WidgetUpdater {

    /** Broadcast to the providers when the radio starts or stops playing or another radio is chosen. */
    public static final String ACTION_PLAYBACK_CHANGED = "com.cylerex.radiopro.ACTION.WIDGET_PLAYBACK_CHANGED";
    public static final String EXTRA_PLAYING = "playing";

    /** Whether the radio plays, as MusicService last told; nothing plays in a new process. */
    private static boolean playing;

    private final String providerClassName;
    private final boolean big;
    private final int layoutId;

    public WidgetUpdater(String providerClassName, boolean big, int layoutId) {
        this.providerClassName = providerClassName;
        this.big = big;
        this.layoutId = layoutId;
    }

    /** Tells both widgets whether the radio plays; they show the last radio again. */
    public static void notifyPlayback(Context context, boolean isPlaying) {
        // One explicit broadcast per provider class, so each provider's onReceive gets it.
        for (Class<?> provider : new Class<?>[] {HomeWidgetProvider.class, HomeWidgetBigProvider.class}) {
            context.sendBroadcast(new Intent(ACTION_PLAYBACK_CHANGED).setClass(context, provider)
                    .putExtra(EXTRA_PLAYING, isPlaying));
        }
    }

    /** Every broadcast to the provider redraws all its widgets. */
    public void onReceive(Context context, Intent intent) {
        if (ACTION_PLAYBACK_CHANGED.equals(intent.getAction())) {
            // A broadcast without the extra counts as not playing; any other action keeps the
            // stored flag and only redraws.
            playing = intent.getBooleanExtra(EXTRA_PLAYING, false);
        }
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        // The ids come from the manager for this provider's component, so the other provider's
        // widgets are left alone.
        onUpdate(context, manager, manager.getAppWidgetIds(new ComponentName(context.getPackageName(), providerClassName)));
    }

    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        int radioId = AppPrefs.getLastRadioId();
        // A last radio id of 0 means no radio was chosen, so the placeholder text is shown and no
        // RadioSource is built.
        String radioName = radioId == 0 ? context.getString(R.string.widget_no_radio) : new RadioSource(radioId).getName();

        for (int appWidgetId : appWidgetIds) {
            // Each widget id gets its own RemoteViews, because updateAppWidget replaces that
            // widget's whole view.
            RemoteViews views = new RemoteViews(context.getPackageName(), layoutId);
            views.setTextViewText(R.id.tv_widget_radio_name, radioName);
            // While playing, the button shows pause, reads as stop and sends ACTION_STOP;
            // otherwise it shows the play arrow, reads as play and sends ACTION_PLAY. A tap always
            // asks for the opposite of the stored state.
            views.setImageViewResource(R.id.iv_widget_play_stop, playing ? R.drawable.ic_pause : R.drawable.ic_play_arrow);
            views.setContentDescription(R.id.iv_widget_play_stop,
                    context.getString(playing ? R.string.accessibility_stop : R.string.accessibility_play));
            views.setOnClickPendingIntent(R.id.iv_widget_play_stop, MediaButtonReceiver.buildMediaButtonPendingIntent(
                    context, playing ? PlaybackStateCompat.ACTION_STOP : PlaybackStateCompat.ACTION_PLAY));
            if (big) {
                views.setOnClickPendingIntent(R.id.iv_widget_previous, MediaButtonReceiver.buildMediaButtonPendingIntent(
                        context, PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS));
                views.setOnClickPendingIntent(R.id.iv_widget_next, MediaButtonReceiver.buildMediaButtonPendingIntent(
                        context, PlaybackStateCompat.ACTION_SKIP_TO_NEXT));
            }
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }
}
