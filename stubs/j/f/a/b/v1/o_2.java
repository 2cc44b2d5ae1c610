/* Stand-in for ExoPlayer 2 TrackSelectionArray (shrunk name v1.o_2; not served here). */
package j.f.a.b.v1;

public class o_2 {
}
