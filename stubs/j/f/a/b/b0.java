/* Stand-in for ExoPlayer 2 PlaybackParameters (shrunk name b0; not served here). */
package j.f.a.b;

public class b0 {
}
