/*
 * Reads the current display metrics from resources on every call, so the values follow the present
 * configuration.
 */
package app.ads;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

/**
 * Screen measures in pixels.
 */
public class ScreenUtils {

    public static Point getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    public static int dpToPx(Context context, int dp) {
        // The product is rounded to the nearest pixel: 10 dp at density 1.5 gives 15, and 3 dp
        // gives 4.5, which rounds to 5.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
