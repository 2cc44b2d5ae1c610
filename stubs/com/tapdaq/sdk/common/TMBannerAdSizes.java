/* Stand-in for the Tapdaq SDK's banner sizes (not served here). */
package com.tapdaq.sdk.common;

public enum TMBannerAdSizes {
    /**
     * Only STANDARD exists here; Tapdaq defines further sizes.
     */
    STANDARD
}
