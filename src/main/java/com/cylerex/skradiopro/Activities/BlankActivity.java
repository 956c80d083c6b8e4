/*
 * Starting it clears the app's current task and replaces it with a screen that finishes itself,
 * leaving nothing open.
 */
package com.cylerex.skradiopro.Activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * An empty screen that finishes at once; started as a new cleared task, it closes the app's
 * other screens.
 */
public class BlankActivity extends Activity {

    public static void start(Context context) {
        Intent intent = new Intent(context, BlankActivity.class);
        // NEW_TASK lets a non-activity context start it; CLEAR_TASK removes the task's other
        // activities first.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
