/* Stand-in for ExoPlayer 2 AdaptiveTrackSelection (the 2.11 API; see the README). */
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.BandwidthMeter;

public class AdaptiveTrackSelection {

    public static class Factory {
        /**
         * The bandwidth meter is ignored here.
         */
        public Factory(BandwidthMeter bandwidthMeter) {
        }
    }
}
