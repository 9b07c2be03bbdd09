package cn.rongcloud.sealmeeting.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size.
 */
public class ScreenUtil {

    /** Width and height of the screen in pixels: {width, height}. */
    public static int[] getScreenSize(Context context) {
        // Reads the context's current metrics, so width and height swap with orientation.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }
}
