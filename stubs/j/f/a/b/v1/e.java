/* Stand-in for ExoPlayer 2 AdaptiveTrackSelection (shrunk name v1.e; not served here). */
package j.f.a.b.v1;

import j.f.a.b.x1.h_2;

public class e {

    /** AdaptiveTrackSelection.Factory. */
    public static class d {
        public d(h_2 bandwidthMeter) {
        }
    }
}
