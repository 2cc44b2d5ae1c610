/* Stand-in for Firebase Analytics (not served here): logs each event with its parameters. */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    public static FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        StringBuilder event = new StringBuilder(name);
        for (String key : params.keySet()) {
            event.append(' ').append(key).append('=').append(params.get(key));
        }
        // Written only to logcat under the tag FirebaseAnalytics; unlike Firebase, nothing is
        // uploaded.
        Log.i("FirebaseAnalytics", event.toString());
    }
}
