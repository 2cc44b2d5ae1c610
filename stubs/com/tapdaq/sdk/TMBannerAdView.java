/* Stand-in for the Tapdaq SDK's banner view (not served here): a blank view that loads like Tapdaq. */
package com.tapdaq.sdk;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.tapdaq.sdk.common.TMBannerAdSizes;
import com.tapdaq.sdk.listeners.TMAdListenerBase;

public class TMBannerAdView extends FrameLayout {

    public TMBannerAdView(Context context) {
        super(context);
    }

    /**
     * The activity, placement tag and size are ignored, and no ad view is added.
     */
    public void load(Activity activity, String placementTag, TMBannerAdSizes size, TMAdListenerBase listener) {
        Tapdaq.answer(() -> {
            if (Tapdaq.failing) listener.didFailToLoad(Tapdaq.error());
            else listener.didLoad();
        });
    }
}
