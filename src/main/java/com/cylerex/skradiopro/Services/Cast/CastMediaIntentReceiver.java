/*
 * Handles the Cast notification's play/pause toggle by driving local playback: onReceive stores
 * the context, then the Cast base receiver dispatches the toggle callback, which uses that
 * context.
 */
package com.cylerex.skradiopro.Services.Cast;

import android.content.Context;
import android.content.Intent;

import com.cylerex.skradiopro.Services.MediaPlayerService;
import com.cylerex.skradiopro.utils.AppUtils;
import com.cylerex.skradiopro.utils.PlaybackController;
import com.cylerex.skradiopro.utils.RadioStations;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.media.MediaIntentReceiver;

public class CastMediaIntentReceiver extends MediaIntentReceiver {

    private Context context;

    @Override
    protected void onReceiveActionTogglePlayback(Session session) {
        super.onReceiveActionTogglePlayback(session);

        // Ignored while loading; otherwise a running MediaPlayerService counts as playing and is
        // stopped, and a stopped one starts the selected station.
        if (!MediaPlayerService.loading) {
            if (AppUtils.isServiceRunning(MediaPlayerService.class)) {
                PlaybackController.stop(context);
            } else {
                PlaybackController.play(context, RadioStations.getSelectedRadio());
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Must be set before super.onReceive, since the callback it dispatches reads this field.
        this.context = context;
        super.onReceive(context, intent);
    }

}
