/* Stand-in for the Tapdaq SDK's ad listener base (not served here): every callback does nothing. */
package com.tapdaq.sdk.listeners;

import com.tapdaq.sdk.adnetworks.TDMediatedNativeAd;
import com.tapdaq.sdk.common.TMAdError;

public class TMAdListenerBase {

    public void didLoad() {}

    public void didLoad(TDMediatedNativeAd ad) {}

    public void didFailToLoad(TMAdError error) {}

    public void didRefresh() {}

    public void didFailToRefresh(TMAdError error) {}

    public void willDisplay() {}

    public void didDisplay() {}

    public void didFailToDisplay(TMAdError error) {}

    public void didClick() {}

    public void didClose() {}
}
