/*
 * Stand-in for ExoPlayer 2 SimpleExoPlayer (shrunk name d1; not served here). It plays the media
 * source's Uri through android.media.MediaPlayer and tells its listeners, on the main thread,
 * A(playWhenReady, 3) when ready or when playWhenReady changes, A(.., 4) at the end and c(..) on
 * an error. X is setPlayWhenReady, K addListener, k0 prepare, a release.
 */
package j.f.a.b;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import j.f.a.b.t1.a0;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class d1 implements t0 {

    private final Context context;
    private final List<t0.d> listeners = new ArrayList<>();
    private MediaPlayer mediaPlayer;
    private boolean playWhenReady;
    private boolean ready;
    private float volume = 1f;

    d1(Context context) {
        this.context = context;
    }

    public void K(t0.d listener) {
        listeners.add(listener);
    }

    public void X(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        if (!ready) return;
        if (playWhenReady) mediaPlayer.start();
        else if (mediaPlayer.isPlaying()) mediaPlayer.pause();
        tellState(STATE_READY);
    }

    public void k0(a0 mediaSource) {
        a();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setVolume(volume, volume);
        mediaPlayer.setOnPreparedListener(mp -> {
            ready = true;
            if (playWhenReady) mp.start();
            tellState(STATE_READY);
        });
        mediaPlayer.setOnCompletionListener(mp -> tellState(STATE_ENDED));
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            tellError(new r0("MediaPlayer error " + what + ", " + extra, null));
            return true;
        });
        try {
            mediaPlayer.setDataSource(context, mediaSource.uri);
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            new Handler(Looper.getMainLooper()).post(() -> tellError(new r0("Can't open " + mediaSource.uri, e)));
        }
    }

    public void stop() {
        if (ready) mediaPlayer.stop();
        ready = false;
    }

    /** release */
    public void a() {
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
        for (t0.d listener : new ArrayList<>(listeners)) listener.A(playWhenReady, state);
    }

    private void tellError(r0 error) {
        for (t0.d listener : new ArrayList<>(listeners)) listener.c(error);
    }
}
