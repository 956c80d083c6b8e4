/*
 * Forwards an alarm broadcast to the ringing screen, copying the alarm id across.
 */
package com.cylerex.skradiopro.Services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cylerex.skradiopro.Activities.AlarmActivity;

/**
 * Called by AlarmManager when an alarm is due: opens the ringing screen for the alarm whose id
 * comes as "id_schedule".
 */
public class AlarmStartReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent alarm = new Intent(context, AlarmActivity.class);
        // -1 when the extra is absent.
        alarm.putExtra("id_schedule", intent.getIntExtra("id_schedule", -1));
        // Needed to start an activity from a receiver's context.
        alarm.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(alarm);
    }
}
