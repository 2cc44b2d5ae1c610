/*
 * Stand-in for the Tapdaq SDK's mediated native ad (not served here). The stand-in SDK loads a
 * blank one: no texts, views, images or video, and a rating of 0.
 */
package com.tapdaq.sdk.adnetworks;

import android.view.View;

import java.util.List;

public class TDMediatedNativeAd {

    public String getTitle() {
        return null;
    }

    public String getSubtitle() {
        return null;
    }

    public String getBody() {
        return null;
    }

    public String getCaption() {
        return null;
    }

    public String getCallToAction() {
        return null;
    }

    public String getPrice() {
        return null;
    }

    public String getStore() {
        return null;
    }

    public double getStarRating() {
        return 0;
    }

    public List<TDMediatedNativeAdImage> getImages() {
        return null;
    }

    public View getAdView() {
        return null;
    }

    public View getMediaView() {
        return null;
    }

    public View getAppIconView() {
        return null;
    }

    public View getAdChoiceView() {
        return null;
    }

    public TDMediatedNativeAdVideoController getVideoController() {
        return null;
    }

    /** Clicks on the view would open the ad; a blank ad has nowhere to go. */
    public void registerView(View view) {}

    /**
     * Records nothing here.
     */
    public void trackImpression() {}
}
