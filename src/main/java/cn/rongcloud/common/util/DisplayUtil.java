/*
 * Converts between dp and pixels using the display density, rounding to the nearest integer.
 */
package cn.rongcloud.common.util;

import android.content.Context;

/**
 * Unit conversions for the screen.
 */
public class DisplayUtil {
    public static int dp2px(Context context, float dp) {
        // For example, density 2.75 and 10 dp give 27.5 + 0.5 = 28 px after truncation.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
