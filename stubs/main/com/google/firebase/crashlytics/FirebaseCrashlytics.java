/*
 * Stand-in for Firebase Crashlytics (not served): while collection is enabled, what the app reports goes to the
 * Android log instead of the Crashlytics back end.
 */
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {

    private static final String TAG = "FirebaseCrashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private boolean mEnabled;

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public void setUserId(String id) {
        if (mEnabled) {
            Log.d(TAG, "user " + id);
        }
    }

    public void log(String message) {
        if (mEnabled) {
            Log.d(TAG, message);
        }
    }

    public void recordException(Throwable throwable) {
        if (mEnabled) {
            Log.w(TAG, "recorded", throwable);
        }
    }
}
