/*
 * Converts dp to pixels using the display density; for example, 16 dp at density 2.0 gives 32.5,
 * which is cast to 32.
 */
package com.norrinix;

import android.content.Context;

/**
 * dp to px.
 */
public final class DensityUtils {

    private DensityUtils() {
    }

    public static int dp2px(Context context, float dp) {
        if (context == null) {
            return (int) dp;
        }
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
