/* Stand-in for the Tapdaq SDK's native ad video controller (not served here): no video content. */
package com.tapdaq.sdk.adnetworks;

public class TDMediatedNativeAdVideoController {

    public boolean hasVideoContent() {
        return false;
    }

    public void play() {}
}
