/*
 * Stand-in for ExoPlayer 2 DefaultDataSourceFactory (shrunk name x1.w; not served here);
 * android.media.MediaPlayer opens the media itself.
 */
package j.f.a.b.x1;

import android.content.Context;

public class w implements p_2.a {

    public w(Context context, String userAgent, q0 listener) {
    }
}
