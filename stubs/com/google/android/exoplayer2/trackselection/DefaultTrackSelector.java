/* Stand-in for ExoPlayer 2 DefaultTrackSelector (the 2.11 API; see the README). */
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector {

    /**
     * The factory is ignored here.
     */
    public DefaultTrackSelector(AdaptiveTrackSelection.Factory trackSelectionFactory) {
    }
}
