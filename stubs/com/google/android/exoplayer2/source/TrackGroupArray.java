/* Stand-in for ExoPlayer 2 TrackGroupArray (the 2.11 API; see the README). */
package com.google.android.exoplayer2.source;

public class TrackGroupArray {
}
