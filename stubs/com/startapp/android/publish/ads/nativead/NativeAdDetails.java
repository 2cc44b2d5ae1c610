/* Stand-in for the StartApp SDK's native ad (not served here): a blank one, with no rating. */
package com.startapp.android.publish.ads.nativead;

import android.graphics.Bitmap;
import android.view.View;

import java.util.List;

public class NativeAdDetails {

    public String getTitle() {
        return null;
    }

    public String getDescription() {
        return null;
    }

    public Bitmap getImageBitmap() {
        return null;
    }

    public Bitmap getSecondaryImageBitmap() {
        return null;
    }

    public float getRating() {
        return 0f;
    }

    /** Clicks on these views would open the ad; a blank ad has nowhere to go. */
    public void registerViewForInteraction(View adView, List<View> clickableViews) {}
}
