/* Stand-in for ExoPlayer 2 PlayerView (not served here): a plain view that holds its player. */
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import j.f.a.b.t0;

public class PlayerView extends FrameLayout {

    private t0 player;

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayer(t0 player) {
        this.player = player;
    }
}
