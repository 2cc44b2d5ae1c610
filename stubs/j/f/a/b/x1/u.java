/* Stand-in for ExoPlayer 2 DefaultBandwidthMeter (shrunk name x1.u; not served here). */
package j.f.a.b.x1;

public class u implements h_2, q0 {
}
