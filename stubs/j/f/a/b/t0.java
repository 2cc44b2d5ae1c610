/* Stand-in for the ExoPlayer 2 Player interface (shrunk name t0; not served here). */
package j.f.a.b;

import j.f.a.b.t1.c1;
import j.f.a.b.v1.o_2;

public interface t0 {

    int STATE_READY = 3;
    int STATE_ENDED = 4;

    /** Player.EventListener: A is onPlayerStateChanged(playWhenReady, state), c onPlayerError. */
    interface d {
        default void A(boolean playWhenReady, int state) {}

        default void U(boolean isPlaying) {}

        default void c(r0 error) {}

        default void n(e1 timeline, int reason) {}

        default void E(e1 timeline, Object manifest, int reason) {}

        default void N(c1 trackGroups, o_2 trackSelections) {}

        default void l() {}

        default void e(boolean isLoading) {}

        default void f(int repeatMode) {}

        default void j(b0 playbackParameters) {}

        default void d(int reason) {}

        default void v(boolean shuffleModeEnabled) {}

        default void I(int playbackSuppressionReason) {}
    }
}
