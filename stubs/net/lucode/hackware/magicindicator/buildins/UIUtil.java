// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), written from the app's calls.
package net.lucode.hackware.magicindicator.buildins;

import android.content.Context;

/**
 * Unit helper. dip2px answers a float: the app's callers use it both as Float directly and
 * through toFloat().
 */
public final class UIUtil {
    private UIUtil() {
    }

    /** Dp to pixels, rounded to whole pixels. */
    public static float dip2px(Context context, double dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        // The library's version returns an int.
        return (float) Math.round(dpValue * density);
    }
}
