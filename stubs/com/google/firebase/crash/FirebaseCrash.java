/*
 * Stand-in for the crash-report service, which is not rebuilt here: a report is only logged.
 */
package com.google.firebase.crash;

import android.util.Log;

public class FirebaseCrash {
    public static void report(Throwable throwable) {
        Log.e("FirebaseCrash", "reported", throwable);
    }
}
