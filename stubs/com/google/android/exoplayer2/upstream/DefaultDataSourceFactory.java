/*
 * Stand-in for ExoPlayer 2 DefaultDataSourceFactory (the 2.11 API; see the README);
 * android.media.MediaPlayer opens the media itself.
 */
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public class DefaultDataSourceFactory implements DataSource.Factory {

    /**
     * All three arguments are ignored here.
     */
    public DefaultDataSourceFactory(Context context, String userAgent, TransferListener listener) {
    }
}
