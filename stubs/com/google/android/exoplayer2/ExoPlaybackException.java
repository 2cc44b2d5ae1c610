/* Stand-in for ExoPlayer 2 ExoPlaybackException (the 2.11 API; see the README). */
package com.google.android.exoplayer2;

public class ExoPlaybackException extends Exception {

    /**
     * Unlike ExoPlayer's, it has no error type and is built directly.
     */
    public ExoPlaybackException(String message, Throwable cause) {
        super(message, cause);
    }
}
