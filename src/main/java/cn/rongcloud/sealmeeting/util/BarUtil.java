package cn.rongcloud.sealmeeting.util;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.WindowManager;

/**
 * Status bar of the meeting screens: shown or hidden (full screen during a call).
 */
public class BarUtil {

    private static Application sApplication;

    /**
     * Must run before getStatusBarHeight, otherwise that returns 0.
     */
    public static void init(Application application) {
        sApplication = application;
    }

    /**
     * Showing clears full screen and resets the system UI flags to visible. Hiding only adds the
     * full screen flag and leaves the system UI flags as they are.
     */
    public static void setStatusBarVisibility(Activity activity, boolean isVisible) {
        if (isVisible) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /** Height of the status bar in pixels (0 before init or when the system gives none). */
    public static int getStatusBarHeight() {
        if (sApplication == null) {
            return 0;
        }
        // Looks the platform dimen up by name; an id of 0 means it was not found.
        int resId = sApplication.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? sApplication.getResources().getDimensionPixelSize(resId) : 0;
    }
}
