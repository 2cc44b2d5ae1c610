/* Stand-in for ExoPlayer 2 ExoPlaybackException (shrunk name r0; not served here). */
package j.f.a.b;

public class r0 extends Exception {

    public r0(String message, Throwable cause) {
        super(message, cause);
    }
}
