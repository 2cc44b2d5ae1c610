/* Stand-in for the StartApp SDK's interstitial (not served here): shows a blank ad, then hides it. */
package com.startapp.android.publish.adsCommon;

import android.content.Context;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

public class StartAppAd extends Ad {

    public StartAppAd(Context context) {
    }

    public void showAd(AdDisplayListener listener) {
        StartAppSDK.answer(() -> {
            if (StartAppSDK.failing) {
                listener.adNotDisplayed(this);
                return;
            }
            listener.adDisplayed(this);
            // Hides on its own at once, without waiting for the user to close it.
            StartAppSDK.answer(() -> listener.adHidden(this));
        });
    }
}
