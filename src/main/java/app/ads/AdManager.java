/*
 * Coordinates full-screen ads: a Tapdaq video loaded ahead of time, a StartApp interstitial as the
 * alternative, and a caller callback that runs once when the ad flow ends. The state lives in
 * static fields shared by every caller: the latest activity, whether a video is ready, and the
 * pending callback. showInterstitial stores the callback, then shows the video if one is loaded
 * and the stored showAd preference is "true". Otherwise it tries StartApp or calls back at once.
 * After a video closes, showing stays off until displayAdsSec seconds pass, and the next video is
 * preloaded.
 */
package app.ads;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.talbetro.randomvideocall.Activity.SpalshActivity;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.tapdaq.sdk.Tapdaq;
import com.tapdaq.sdk.adnetworks.TDMediatedNativeAd;
import com.tapdaq.sdk.common.TMAdError;
import com.tapdaq.sdk.listeners.TMAdListener;
import com.tapdaq.sdk.listeners.TMAdListenerBase;
import com.tapdaq.sdk.model.rewards.TDReward;

import java.util.Locale;

public class AdManager {
    public static final String TAG = "a";

    /**
     * Overwritten by every getInstance call and by the constructor, so it points at the most
     * recent activity passed in.
     */
    public static Activity activity;
    public static AdManager instance;
    /**
     * Set by TapdaqAdListener when a preload finishes and cleared when a video closes or fails to
     * load. It decides which path showInterstitial takes.
     */
    public static boolean videoLoaded;
    /**
     * Holds at most one pending callback; a new showInterstitial call replaces any earlier one.
     */
    public static AdCallback callback;

    public AdManager(Activity activity) {
        this.activity = activity;
    }

    public interface AdCallback {
        void onComplete();
    }

    public static Activity getActivity() {
        return activity;
    }


    /**
     * Creates the instance only once but always updates the shared activity, which the later video
     * calls use.
     */
    public static AdManager getInstance(Activity activity) {
        AdManager.activity = activity;
        if (instance == null) {
            instance = new AdManager(activity);
        }
        return instance;
    }

    public static String getTag() {
        return TAG;
    }

    /** Sets ad show state to true after a given interval */
    public static void scheduleAdEnable() {
        // A Handler built with no arguments binds to the calling thread's Looper, so this must run
        // on a thread that has one, such as the main thread.
        Handler handler = new Handler();
        // The delay is displayAdsSec read as whole seconds; for example, "30" gives 30000 ms. A
        // non-numeric value makes parseInt throw.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AppPreferences.setShowAd("true");
            }
        }, Integer.parseInt(SpalshActivity.displayAdsSec) * 1000);
    }

    /** Triggers callback if it's not null and resets it */
    public static void invokeCallback() {
        // Clearing the field after the call means the callback runs at most once, even if several
        // ad events arrive for the same show.
        if (callback != null) {
            callback.onComplete();
            callback = null;
        }
    }

    /** Loads a video ad */
    public static void loadVideoAd(Activity activity) {
        // The result arrives in TapdaqAdListener, whose only state change is videoLoaded.
        Tapdaq.getInstance().loadVideo(activity, SpalshActivity.placementTag, new TapdaqAdListener());
    }

    /** Shows StartApp ad */
    public void showStartAppAd(Activity activity) {
        StartAppAd mStartAppAd = new StartAppAd(activity);
        // Both the hidden and the not-displayed outcomes continue the flow, so the callback runs
        // whether or not the ad appeared.
        mStartAppAd.showAd((new AdDisplayListener() {
            @Override
            public void adHidden(Ad ad) {
                invokeCallback();
            }

            @Override
            public void adDisplayed(Ad ad) { }

            @Override
            public void adClicked(Ad ad) { }

            @Override
            public void adNotDisplayed(Ad ad) {
                invokeCallback();
            }
        }));
    }

    /** Displays interstitial ad or fallback */
    public void showInterstitial(AdCallback callback) {
        this.callback = callback;
        Log.e(TAG, "show_INTERSTIAL: " + videoLoaded);

        // Example: a video is loaded but showAd is "false" during the cool-down after the last
        // video, so the caller gets an immediate callback with no ad.
        if (videoLoaded) {
            if (AppPreferences.getShowAd().equals("true")) {
                Tapdaq.getInstance().showVideo(activity, SpalshActivity.placementTag, new TMAdListenerBase() {
                    @Override
                    public void didClick() {}

                    @Override
                    public void didClose() {
                        // Order: mark the video used, start the cool-down timer, let the caller
                        // continue, then preload the next video with the latest stored activity.
                        videoLoaded = false;
                        scheduleAdEnable();
                        invokeCallback();
                        loadVideoAd(getActivity());
                    }

                    @Override
                    public void didDisplay() {
                        Log.i(getTag(), "didDisplay" + "_showVideo");
                        // Blocks further videos until the timer started on close sets the
                        // preference back to "true".
                        AppPreferences.setShowAd("false");
                    }

                    @Override
                    public void didFailToDisplay(TMAdError e) {
                        Log.i(getTag(), "didFailToDisplay" + "_showVideo " + e.getErrorMessage());
                        invokeCallback();
                    }

                    @Override
                    public void didFailToLoad(TMAdError e) {
                        videoLoaded = false;
                        String errorMessage = String.format(Locale.ENGLISH, "didFailToLoad: %d - %s", e.getErrorCode(), e.getErrorMessage());
                        Log.i(getTag(), errorMessage);

                        invokeCallback();
                    }

                    @Override
                    public void didFailToRefresh(TMAdError e) {
                        Log.i(getTag(), "didFailToRefresh" + "_showVideo " + e.getErrorMessage());
                    }

                    @Override
                    public void didLoad() {
                        Log.i(getTag(), "didLoad" + "_showVideo");
                    }

                    @Override
                    public void didLoad(TDMediatedNativeAd tdMediatedNativeAd) {}

                    @Override
                    public void didRefresh() {}

                    @Override
                    public void willDisplay() {}
                });
            } else {
                invokeCallback();
            }
        } else {
            // With no video ready, StartApp is tried only when startAppShow is "0"; otherwise the
            // caller continues at once.
            if (SpalshActivity.startAppShow.equals("0")) {
                showStartAppAd(activity);

            } else {
                invokeCallback();
            }
        }
    }

    /**
     * Preload listener: it changes only videoLoaded, and its other callbacks just log.
     */
    public static class TapdaqAdListener extends TMAdListener {

        @Override
        public void didLoad() {
            Log.i(getTag(), "didLoad");
            videoLoaded = true;
        }

        @Override
        public void didFailToLoad(TMAdError e) {
            videoLoaded = false;
        }

        @Override
        public void didClick() {
            Log.i(getTag(), "didClick");
        }

        @Override
        public void didDisplay() {
            Log.i(getTag(), "didDisplay");
        }

        @Override
        public void willDisplay() {
            Log.i(getTag(), "willDisplay");
        }

        @Override
        public void didClose() {
            Log.i(getTag(), "didClose");
        }

        @Override
        public void didVerify(TDReward tdReward) {
            // Logs the reward's name, value, validity and custom JSON in one line.
            String string = String.format(Locale.ENGLISH, "didVerify: Reward name: %s. Value: %d. Valid: %b. Custom Json: %s",
                    tdReward.getName(), tdReward.getValue(), tdReward.isValid(), tdReward.getCustom_json().toString());
            Log.i(getTag(), string);
        }
    }

}
