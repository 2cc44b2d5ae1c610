/* Stand-in for the ExoPlayer 2 Player interface (the 2.11 API; see the README). */
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

/**
 * Declares no player methods, unlike ExoPlayer's Player.
 */
public interface Player {

    /**
     * ExoPlayer's STATE_IDLE (1) and STATE_BUFFERING (2) are absent.
     */
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    interface EventListener {
        default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {}

        default void onIsPlayingChanged(boolean isPlaying) {}

        default void onPlayerError(ExoPlaybackException error) {}

        default void onTimelineChanged(Timeline timeline, int reason) {}

        default void onTimelineChanged(Timeline timeline, Object manifest, int reason) {}

        default void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {}

        default void onSeekProcessed() {}

        default void onLoadingChanged(boolean isLoading) {}

        default void onRepeatModeChanged(int repeatMode) {}

        default void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {}

        default void onPositionDiscontinuity(int reason) {}

        default void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {}

        default void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {}
    }
}
