/* Stand-in for ExoPlayer 2 Timeline (shrunk name e1; not served here). */
package j.f.a.b;

public class e1 {
}
