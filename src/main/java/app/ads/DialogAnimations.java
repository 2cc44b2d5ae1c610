/*
 * Builds the paired scale-and-fade animation sets for showing and hiding a dialog. Both go through
 * create and run for DURATION milliseconds. The hide set reverses the show set's values, so it
 * starts exactly where the show set ends.
 */
package app.ads;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

/**
 * The show and hide animations of ExitDialog: it grows and fades in, then shrinks and fades out.
 */
public class DialogAnimations {

    public static final long DURATION = 250;

    public static AnimationSet getInAnimation(Context context) {
        return create(0.7f, 1f, 0f, 1f);
    }

    public static AnimationSet getOutAnimation(Context context) {
        return create(1f, 0.7f, 1f, 0f);
    }

    private static AnimationSet create(float fromScale, float toScale, float fromAlpha, float toAlpha) {
        // Passing true makes both children share the set's interpolator, so the scale and the fade
        // move in step.
        AnimationSet set = new AnimationSet(true);
        // The pivot is at 0.5 of the view's own width and height, so the view grows from its
        // centre and shrinks back toward it, for example from 0.7 to 1.
        set.addAnimation(new ScaleAnimation(fromScale, toScale, fromScale, toScale,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        set.addAnimation(new AlphaAnimation(fromAlpha, toAlpha));
        set.setDuration(DURATION);
        return set;
    }
}
