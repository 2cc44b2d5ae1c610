/*
 * Stand-in for ExoPlayer 2 PlayerView (the 2.11 API; see the README): a plain view that holds its
 * player.
 */
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;

public class PlayerView extends FrameLayout {

    private Player player;

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only stores the player, unlike ExoPlayer's view, which attaches a video surface and playback
     * controls to it.
     */
    public void setPlayer(Player player) {
        this.player = player;
    }
}
