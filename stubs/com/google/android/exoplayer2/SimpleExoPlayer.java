/*
 * Stand-in for ExoPlayer 2 SimpleExoPlayer (the 2.11 API; see the README). It plays the media
 * source's Uri through android.media.MediaPlayer and tells its listeners, on the main thread,
 * onPlayerStateChanged(playWhenReady, STATE_READY) when ready or when playWhenReady changes,
 * STATE_ENDED at the end, and onPlayerError on an error.
 */
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.ExtractorMediaSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SimpleExoPlayer implements Player {

    private final Context context;
    private final List<Player.EventListener> listeners = new ArrayList<>();
    private MediaPlayer mediaPlayer;
    private boolean playWhenReady;
    private boolean ready;
    private float volume = 1f;

    SimpleExoPlayer(Context context) {
        this.context = context;
    }

    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        // Before the source is prepared, a change is stored without telling listeners; ExoPlayer
        // reports it to them with the idle or buffering state.
        if (!ready) return;
        if (playWhenReady) mediaPlayer.start();
        else if (mediaPlayer.isPlaying()) mediaPlayer.pause();
        tellState(STATE_READY);
    }

    public void prepare(ExtractorMediaSource mediaSource) {
        release();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setVolume(volume, volume);
        mediaPlayer.setOnPreparedListener(mp -> {
            ready = true;
            if (playWhenReady) mp.start();
            tellState(STATE_READY);
        });
        mediaPlayer.setOnCompletionListener(mp -> tellState(STATE_ENDED));
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            tellError(new ExoPlaybackException("MediaPlayer error " + what + ", " + extra, null));
            return true;
        });
        try {
            mediaPlayer.setDataSource(context, mediaSource.uri);
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            new Handler(Looper.getMainLooper()).post(() -> tellError(new ExoPlaybackException("Can't open " + mediaSource.uri, e)));
        }
    }

    public void stop() {
        // Listeners hear nothing; ExoPlayer reports STATE_IDLE after stop.
        if (ready) mediaPlayer.stop();
        ready = false;
    }

    public void release() {
        if (mediaPlayer != null) mediaPlayer.release();
        mediaPlayer = null;
        ready = false;
    }

    public void setVolume(float volume) {
        this.volume = volume;
        if (mediaPlayer != null) mediaPlayer.setVolume(volume, volume);
    }

    public float getVolume() {
        return volume;
    }

    private void tellState(int state) {
        // onIsPlayingChanged and onLoadingChanged are never sent, unlike in ExoPlayer.
        for (Player.EventListener listener : new ArrayList<>(listeners)) listener.onPlayerStateChanged(playWhenReady, state);
    }

    private void tellError(ExoPlaybackException error) {
        for (Player.EventListener listener : new ArrayList<>(listeners)) listener.onPlayerError(error);
    }
}
