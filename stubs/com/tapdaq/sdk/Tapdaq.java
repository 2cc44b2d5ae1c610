/*
 * Stand-in for the Tapdaq ad SDK's entry point (not served here). Every request answers on the main
 * thread, as the SDK does: with a blank ad, or with its failure callback while a test has set
 * `failing`.
 */
package com.tapdaq.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.tapdaq.sdk.adnetworks.TDMediatedNativeAd;
import com.tapdaq.sdk.common.TMAdError;
import com.tapdaq.sdk.listeners.TMAdListener;
import com.tapdaq.sdk.listeners.TMAdListenerBase;
import com.tapdaq.sdk.listeners.TMInitListener;

public class Tapdaq {

    /** Set only by a test: every request then fails. */
    public static boolean failing;

    private static Tapdaq instance;

    public static Tapdaq getInstance() {
        if (instance == null) {
            instance = new Tapdaq();
        }
        return instance;
    }

    static void answer(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    static TMAdError error() {
        // Every failure carries this one code and message, with no sub-errors.
        return new TMAdError(1, "No ad available");
    }

    public TapdaqConfig config() {
        return new TapdaqConfig();
    }

    /**
     * The activity, ids, key and config are ignored.
     */
    public void initialize(Activity activity, String appId, String clientKey, TapdaqConfig config, TMInitListener listener) {
        answer(() -> {
            if (failing) listener.didFailToInitialise(error());
            else listener.didInitialise();
        });
    }

    public void loadMediatedNativeAd(Activity activity, String placementTag, TMAdListener listener) {
        answer(() -> {
            if (failing) listener.didFailToLoad(error());
            else listener.didLoad(new TDMediatedNativeAd());
        });
    }

    public void loadVideo(Activity activity, String placementTag, TMAdListener listener) {
        answer(() -> {
            if (failing) listener.didFailToLoad(error());
            else listener.didLoad();
        });
    }

    public void showVideo(Activity activity, String placementTag, TMAdListenerBase listener) {
        answer(() -> {
            if (failing) {
                listener.didFailToDisplay(error());
                return;
            }
            listener.willDisplay();
            listener.didDisplay();
            // The video closes itself on the next main-thread turn, with no user action.
            answer(listener::didClose);
        });
    }
}
