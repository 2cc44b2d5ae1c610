/* Stand-in for the StartApp SDK's native ad loader (not served here): loads blank ads. */
package com.startapp.android.publish.ads.nativead;

import android.content.Context;

import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.ArrayList;

public class StartAppNativeAd extends Ad {

    private final ArrayList<NativeAdDetails> nativeAds = new ArrayList<>();

    public StartAppNativeAd(Context context) {
    }

    public void loadAd(NativeAdPreferences preferences, AdEventListener listener) {
        StartAppSDK.answer(() -> {
            nativeAds.clear();
            if (StartAppSDK.failing) {
                listener.onFailedToReceiveAd(this);
                return;
            }
            // Each load gives exactly adsNumber blank ads, unlike the real SDK, which fetches ads
            // from the network and may return fewer.
            for (int i = 0; i < preferences.adsNumber; i++) {
                nativeAds.add(new NativeAdDetails());
            }
            listener.onReceiveAd(this);
        });
    }

    public ArrayList<NativeAdDetails> getNativeAds() {
        return nativeAds;
    }
}
