/* Stand-in for ExoPlayer 2 BandwidthMeter (shrunk name x1.h_2; not served here). */
package j.f.a.b.x1;

public interface h_2 {
}
