/* Stand-in for ExoPlayer 2 ExoPlayerFactory (shrunk name d0; not served here). */
package j.f.a.b;

import android.content.Context;

import j.f.a.b.v1.i_2;

public class d0 {

    /** newSimpleInstance: the stand-in player plays whatever the media source holds. */
    public static d1 o(Context context, i_2 trackSelector) {
        return new d1(context);
    }
}
