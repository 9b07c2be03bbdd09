/*
 * A PopupWindow whose dismiss() checks which method called it. When the direct caller's method
 * name matches one particular string, closing is handed to an optional DismissCallback, and the
 * window closes itself only if no callback is set. Calls from any other method close the window
 * through the superclass as usual.
 */
package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

public class DismissAwarePopupWindow extends PopupWindow {
    private DismissCallback dismissCallback;

    public DismissAwarePopupWindow(Context context) {
        super(context);
    }

    public DismissAwarePopupWindow(View contentView) {
        super(contentView);
    }

    public DismissAwarePopupWindow(int width, int height) {
        super(width, height);
    }

    public DismissAwarePopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    public DismissAwarePopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    /**
     * Closes the window without going through the overridden dismiss(), so its caller check is not
     * run again.
     */
    private void dismissSuper() {
        super.dismiss();
    }

    public DismissCallback getDismissCallback() {
        return dismissCallback;
    }

    public void setDismissCallback(DismissCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    /**
     * When called from one specific caller method, the dismissal is handed to the callback
     * (if set) instead of closing the window directly.
     */
    @Override
    public void dismiss() {
        // In a freshly created exception's stack trace, index 0 is dismiss itself and index 1 is
        // its direct caller, hence the length check before reading index 1.
        StackTraceElement[] stackTrace = new Exception().getStackTrace();
        if (stackTrace.length >= 2) {
            String caller = stackTrace[1].getMethodName();
            // Only the method name is compared, not the class, so a method with that name in any
            // class takes this branch.
            if (mimo_1011.s.s.s.d(new byte[]{}, "").equals(caller)) {
                if (dismissCallback != null) {
                    dismissCallback.onDismissed();
                } else {
                    dismissSuper();
                }
                return;
            }
        }
        dismissSuper();
    }

    public interface DismissCallback {
        void onDismissed();
    }
}
