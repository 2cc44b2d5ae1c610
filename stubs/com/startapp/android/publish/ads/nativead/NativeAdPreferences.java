/* Stand-in for the StartApp SDK's native ad request (not served here); only the count is used. */
package com.startapp.android.publish.ads.nativead;

public class NativeAdPreferences {

    int adsNumber = 1;

    public NativeAdPreferences setAdsNumber(int adsNumber) {
        this.adsNumber = adsNumber;
        return this;
    }

    /** The blank ads have no bitmaps to download. */
    public NativeAdPreferences setAutoBitmapDownload(boolean download) {
        return this;
    }

    /**
     * The size is ignored.
     */
    public NativeAdPreferences setPrimaryImageSize(int size) {
        return this;
    }
}
