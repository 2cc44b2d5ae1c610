/*
 * Stand-in for ExoPlayer 2 ExtractorMediaSource (shrunk name t1.a0; not served here): the media at
 * a Uri, which the stand-in player hands to android.media.MediaPlayer.
 */
package j.f.a.b.t1;

import android.net.Uri;
import android.os.Handler;

import j.f.a.b.n1.f;
import j.f.a.b.x1.p_2;

public class a0 {

    public final Uri uri;

    public a0(Uri uri, p_2.a dataSourceFactory, f extractorsFactory, Handler eventHandler, Object eventListener) {
        this.uri = uri;
    }
}
