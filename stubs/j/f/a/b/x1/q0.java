/* Stand-in for ExoPlayer 2 TransferListener (shrunk name x1.q0; not served here). */
package j.f.a.b.x1;

public interface q0 {
}
