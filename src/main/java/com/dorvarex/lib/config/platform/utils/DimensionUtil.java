package com.dorvarex.lib.config.platform.utils;

import android.content.res.Resources;

/**
 * dp / px conversions at the screen's density (no Context needed).
 */
public class DimensionUtil {

    /** dp to whole pixels, rounded: 380dp at density 3 gives 1140. */
    public static int dpToPx(int dp) {
        // Rounds half up: 1dp at density 2.75 gives 3. A negative dp gives a negative px.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
