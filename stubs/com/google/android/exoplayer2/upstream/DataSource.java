/* Stand-in for ExoPlayer 2 DataSource (the 2.11 API; see the README). */
package com.google.android.exoplayer2.upstream;

public interface DataSource {

    interface Factory {
    }
}
