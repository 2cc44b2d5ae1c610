/* Stand-in for ExoPlayer 2 DefaultTrackSelector (shrunk name v1.i_2; not served here). */
package j.f.a.b.v1;

public class i_2 {

    public i_2(e.d trackSelectionFactory) {
    }
}
