/*
 * Shows one view as an application window at the bottom centre of its activity and can remove it
 * after a delay. show and dismiss both find the activity from the view. Each logs an error and
 * stops when there is no view, the activity is finishing or no WindowManager is found. The added
 * flag keeps the view from being attached twice and makes removal happen only while attached.
 * create or setView must supply the view before show.
 */
package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.miui.zeus.mimo.sdk.utils.android.AndroidUtils;

public class TimedFloatingViewWindow {
    private static final String TAG = mimo_1011.s.s.s.d(new byte[]{}, "");
    /**
     * True from a successful addView until a successful removeView.
     */
    private boolean added;
    /**
     * Milliseconds after show before dismiss runs; zero or less leaves the window up until dismiss
     * is called.
     */
    private long dismissDelay;
    private final WindowManager.LayoutParams layoutParams = createLayoutParams();
    /**
     * Default distance from the bottom edge, 30 dp converted with the app context; copied into
     * layoutParams.y each time the view is added.
     */
    private int yOffset = AndroidUtils.dipToPx(AppContextProvider.getAppContext(), 30.0f);
    private View view;
    private WindowManager windowManager;

    public void setView(View view) {
        this.view = view;
    }

    public WindowManager.LayoutParams createLayoutParams() {
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Not focusable and not touch modal: the window takes no key focus, and touches outside it
        // reach the activity below.
        lp.flags = WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        lp.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        lp.format = PixelFormat.TRANSLUCENT;
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return lp;
    }

    public void show() {
        if (view == null) {
            Logger.error(TAG, mimo_1011.s.s.s.d(new byte[]{}, ""));
            return;
        }
        Activity activity = ActivityUtils.getActivity(view);
        if (activity == null || ActivityUtils.isActivityFinishing(activity)) {
            Logger.error(TAG, mimo_1011.s.s.s.d(new byte[]{}, ""));
            return;
        }
        WindowManager windowManager2 = getWindowManager(activity);
        if (windowManager2 == null) {
            Logger.error(TAG, mimo_1011.s.s.s.d(new byte[]{}, ""));
            return;
        }
        // Adds only once; when the view has its own layout params, their width and height replace
        // WRAP_CONTENT.
        if (!added) {
            try {
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                if (lp != null) {
                    layoutParams.width = lp.width;
                    layoutParams.height = lp.height;
                }
                layoutParams.y = yOffset;
                windowManager2.addView(view, layoutParams);
                added = true;
            } catch (Exception e) {
                Logger.error(TAG, mimo_1011.s.s.s.d(new byte[]{}, ""), e);
            }
        }
        // A delayed dismiss is posted on every show call, even when the view was already added; a
        // dismiss that runs after removal removes nothing because added is false.
        if (dismissDelay > 0) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                @Override
                public void run() {
                    dismiss();
                }
            }, dismissDelay);
        }
    }

    public void setYOffset(int yOffset) {
        this.yOffset = yOffset;
    }

    public void setDismissDelay(long dismissDelay) {
        this.dismissDelay = dismissDelay;
    }

    /**
     * Sets the view and delay directly; yOffset keeps its 30 dp default.
     */
    public static TimedFloatingViewWindow create(View view, long dismissDelay) {
        TimedFloatingViewWindow floatingViewWindow = new TimedFloatingViewWindow();
        floatingViewWindow.view = view;
        floatingViewWindow.dismissDelay = dismissDelay;
        return floatingViewWindow;
    }

    public void dismiss() {
        View view = this.view;
        if (view == null) {
            Logger.error(TAG, mimo_1011.s.s.s.d(new byte[]{}, ""));
            return;
        }
        Activity activity = ActivityUtils.getActivity(view);
        if (activity == null || ActivityUtils.isActivityFinishing(activity)) {
            Logger.error(TAG, mimo_1011.s.s.s.d(new byte[]{}, ""));
            return;
        }
        WindowManager windowManager2 = getWindowManager(activity);
        if (windowManager2 == null) {
            Logger.error(TAG, mimo_1011.s.s.s.d(new byte[]{}, ""));
            return;
        }
        if (added) {
            try {
                windowManager2.removeView(this.view);
                added = false;
            } catch (Exception e) {
                Logger.error(TAG, mimo_1011.s.s.s.d(new byte[]{}, ""), e);
            }
        }
    }

    /**
     * Fetches the WindowManager from the first activity it is given and caches it; later calls
     * return that cached instance.
     */
    private WindowManager getWindowManager(Activity activity) {
        if (windowManager == null) {
            windowManager = (WindowManager) activity.getSystemService(mimo_1011.s.s.s.d(new byte[]{}, ""));
        }
        return windowManager;
    }
}
