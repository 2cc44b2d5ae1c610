/* Stand-in for ExoPlayer 2 ExoPlayerFactory (the 2.11 API; see the README). */
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

public class ExoPlayerFactory {

    /** The stand-in player plays whatever the media source holds. */
    public static SimpleExoPlayer newSimpleInstance(Context context, DefaultTrackSelector trackSelector) {
        // The track selector is ignored.
        return new SimpleExoPlayer(context);
    }
}
