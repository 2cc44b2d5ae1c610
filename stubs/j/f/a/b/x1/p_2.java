/* Stand-in for ExoPlayer 2 DataSource (shrunk name x1.p_2; not served here). */
package j.f.a.b.x1;

public interface p_2 {

    /** DataSource.Factory. */
    interface a {
    }
}
