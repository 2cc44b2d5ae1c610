/* Stand-in for ExoPlayer 2 DefaultExtractorsFactory (shrunk name n1.f; not served here). */
package j.f.a.b.n1;

public class f {
}
