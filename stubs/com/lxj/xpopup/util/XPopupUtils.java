// Stand-in for XPopup (com.lxj.xpopup), written from the app's calls.
package com.lxj.xpopup.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/** Screen sizes the popups (and the app's own popups) measure against. */
public final class XPopupUtils {
    private XPopupUtils() {
    }

    /** Width of the app window in pixels. */
    public static int getWindowWidth(Context context) {
        return metrics(context).widthPixels;
    }

    /** Height of the app window in pixels. */
    public static int getWindowHeight(Context context) {
        return metrics(context).heightPixels;
    }

    /** Dp to pixels, rounded. */
    public static int dp2px(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics(context)));
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
