/* Stand-in for ExoPlayer 2 PlaybackParameters (the 2.11 API; see the README). */
package com.google.android.exoplayer2;

/**
 * Empty, unlike ExoPlayer's, which holds speed and pitch.
 */
public class PlaybackParameters {
}
