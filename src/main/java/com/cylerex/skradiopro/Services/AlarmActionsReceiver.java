/*
 * Ties a broadcast receiver to one alarm screen: register creates it, registers it for the two
 * actions and observes the screen's lifecycle so it unregisters on destroy. Each broadcast is
 * routed to the screen's click handlers.
 */
package com.cylerex.skradiopro.Services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.cylerex.skradiopro.Activities.AlarmActivity;

/**
 * The stop and postpone actions of the ringing alarm sent as broadcasts: while the alarm screen
 * lives, they work as its Stop and Postpone buttons.
 */
public class AlarmActionsReceiver extends BroadcastReceiver implements DefaultLifecycleObserver {

    public static final String ACTION_STOP = "com.cylerex.radiopro.ACTION.ALARM_STOP";
    public static final String ACTION_POSTPONE = "com.cylerex.radiopro.ACTION.ALARM_POSTPONE";

    private final AlarmActivity activity;

    private AlarmActionsReceiver(AlarmActivity activity) {
        this.activity = activity;
    }

    /** Registers a receiver for the alarm screen until it is destroyed. */
    public static void register(AlarmActivity activity) {
        AlarmActionsReceiver receiver = new AlarmActionsReceiver(activity);
        IntentFilter filter = new IntentFilter(ACTION_STOP);
        filter.addAction(ACTION_POSTPONE);
        // Registered through the activity, so onDestroy unregisters it from that same activity.
        activity.registerReceiver(receiver, filter);
        activity.getLifecycle().addObserver(receiver);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_POSTPONE.equals(intent.getAction())) {
            // The handlers take a view; null stands in because a broadcast, not a click, triggered
            // them.
            activity.onClickPostpone(null);
        } else {
            // Any action other than postpone stops; the filter admits only stop besides postpone.
            activity.onClickStopRadio(null);
        }
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        activity.unregisterReceiver(this);
    }
}
