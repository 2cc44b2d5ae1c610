/* Stand-in for the StartApp SDK's banner (not served here): a blank view that loads when made. */
package com.startapp.android.publish.ads.banner;

import android.app.Activity;
import android.widget.FrameLayout;

import com.startapp.android.publish.adsCommon.StartAppSDK;

public class Banner extends FrameLayout {

    public Banner(Activity activity, BannerListener listener) {
        super(activity);
        StartAppSDK.answer(() -> {
            if (StartAppSDK.failing) listener.onFailedToReceiveAd(this);
            else listener.onReceiveAd(this);
        });
    }
}
