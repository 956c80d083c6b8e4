/*
 * Maps each service broadcast to a condition code, then either relays the action to the app and
 * every home widget or, for restart, flags MediaPlayerService and asks PlaybackController to
 * restart. Actions outside the five known strings leave the code at -1 and do nothing.
 */
package com.cylerex.skradiopro.Services;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cylerex.skradiopro.UI.HomeWidgetProvider;
import com.cylerex.skradiopro.ViewModel.PlayerViewModel;
import com.cylerex.skradiopro.Helpers.PlaybackController;

/**
 * Routes service broadcasts. The four state actions go to the app through LocalBroadcastManager
 * and to the home widgets; RESTART triggers a restart instead.
 */
public class MediaServiceReceiver extends BroadcastReceiver {

    /**
     * The local broadcast stays inside the app process and carries only the action.
     */
    private void forwardToApp(Context ctx, String action) {
        Intent fwdIntent = new Intent(ctx, PlayerViewModel.class);
        fwdIntent.setAction(action);
        LocalBroadcastManager.getInstance(ctx).sendBroadcast(fwdIntent);
    }
    /**
     * All current widget ids for HomeWidgetProvider are attached, so every placed widget is
     * updated; with no widgets placed the array is empty.
     */
    private void updateWidgets(Context ctx, String action) {
        Intent widgetIntent = new Intent(ctx, HomeWidgetProvider.class);
        widgetIntent.setAction(action);
        int ids[] = AppWidgetManager.getInstance(ctx).getAppWidgetIds(new ComponentName(ctx, HomeWidgetProvider.class));
        widgetIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
        ctx.sendBroadcast(widgetIntent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int condition = -1;
        switch (intent.getAction()) {
            case "ACTION.SERVICE.LOADING.STARTED":
                condition = 0;
                break;
            case "ACTION.SERVICE.LOADING.FINISHED":
                condition = 1;
                break;
            case "ACTION.MEDIA.PLAYER.STARTED":
                condition = 2;
                break;
            case "ACTION.MEDIA.PLAYER.FINISHED":
                condition = 3;
                break;
            case "ACTION.MEDIA.PLAYER.RESTART":
                condition = 4;
                break;
            default:
                break;
        }
        switch (condition) {
            case 0:
            case 1:
            case 2:
            case 3:
                forwardToApp(context, intent.getAction());
                updateWidgets(context, intent.getAction());
                break;
            case 4:
                // restarting must be set before the restart request so that releasePlayer takes
                // its restart branch instead of broadcasting finished.
                MediaPlayerService.restarting = true;
                PlaybackController.restartPlayback(context);
        }
    }

}
