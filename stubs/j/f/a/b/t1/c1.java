/* Stand-in for ExoPlayer 2 TrackGroupArray (shrunk name t1.c1; not served here). */
package j.f.a.b.t1;

public class c1 {
}
