package com.dorvarex.lib.sdk.widgets.gallery;

import android.content.Context;

/**
 * Screen unit conversions for the gallery and camera widgets.
 */
public class ScreenUtil {

    /** dp to whole pixels, rounded to the nearest pixel: 15dp at density 3 gives 45. */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel, but only for non-negative
        // values.
        return (int) (dpValue * scale + 0.5f);
    }
}
