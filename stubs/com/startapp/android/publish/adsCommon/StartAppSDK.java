/*
 * Stand-in for the StartApp ad SDK's entry point (not served here). Its ads answer on the main
 * thread, as the SDK does: with a blank ad, or with a failure while a test has set `failing`.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class StartAppSDK {

    /** Set only by a test: every ad then fails. */
    public static boolean failing;

    /**
     * Does nothing here; the arguments are ignored.
     */
    public static void init(Context context, String appId, boolean returnAds) {
    }

    public static void answer(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
