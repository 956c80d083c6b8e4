package com.google.firebase.crashlytics;

import android.util.Log;

/**
 * Stand-in for the hosted Firebase Crashlytics service, which starts only with a Firebase
 * project's keys: it writes each exception to the log, sends nothing and never throws.
 */
public final class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    /**
     * Firebase throws here unless the default FirebaseApp exists.
     */
    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
        Log.w("FirebaseCrashlytics", throwable);
    }
}
