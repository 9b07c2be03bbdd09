package com.pridalio.vediolib;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

/**
 * Status bar helpers: lets a screen draw under a see-through status bar (for a header image) and
 * moves the given view down by the status bar height so it is not covered.
 */
public class StatusBarUtil {

    /**
     * Alpha of the black status bar tint, 0 to 255; 112 is about 44% opaque.
     */
    public static final int DEFAULT_STATUS_BAR_ALPHA = 112;

    /**
     * View tag key marking that the top margin was already raised, so a repeat call does not add
     * the status bar height twice.
     */
    private static final int TAG_KEY_HAVE_SET_OFFSET = -123;

    /** Transparent status bar over the screen; needOffsetView (if any) is moved below it. */
    public static void setTranslucentForImageView(Activity activity, @Nullable View needOffsetView) {
        setTranslucentForImageView(activity, DEFAULT_STATUS_BAR_ALPHA, needOffsetView);
    }

    /**
     * Status bar drawn over the screen with a black tint of the given alpha (0 = fully
     * transparent); needOffsetView (if any) is moved below it once.
     */
    public static void setTranslucentForImageView(Activity activity, int statusBarAlpha, @Nullable View needOffsetView) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // FLAG_TRANSLUCENT_STATUS would override the color set below, so it is cleared first.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Content is laid out under the status bar, which is why needOffsetView is moved down.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.argb(clampAlpha(statusBarAlpha), 0, 0, 0));
        } else {
            // Before Lollipop only the system's translucent bar is possible, so statusBarAlpha is
            // not used.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (needOffsetView != null) {
            Object haveSetOffset = needOffsetView.getTag(TAG_KEY_HAVE_SET_OFFSET);
            if (haveSetOffset != null && (Boolean) haveSetOffset) {
                return;
            }
            ViewGroup.LayoutParams lp = needOffsetView.getLayoutParams();
            // Only margin layouts can be offset; other views are still tagged, so they are never
            // tried again.
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                mlp.setMargins(mlp.leftMargin, mlp.topMargin + getStatusBarHeight(activity),
                        mlp.rightMargin, mlp.bottomMargin);
                needOffsetView.setLayoutParams(mlp);
            }
            needOffsetView.setTag(TAG_KEY_HAVE_SET_OFFSET, true);
        }
    }

    private static int clampAlpha(int alpha) {
        // For example, 300 becomes 255 and -5 becomes 0.
        return Math.max(0, Math.min(255, alpha));
    }

    /** Height of the status bar in pixels (0 when the system gives none). */
    public static int getStatusBarHeight(Activity activity) {
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? activity.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
