/*
 * Shows a caller-supplied view as an application-level overlay window near the bottom centre of
 * the screen without taking focus. The Builder collects the view, size, y offset and listener, and
 * build creates the window, whose constructor makes the layout params before the private setters
 * apply size and y. show adds the view through the current activity's WindowManager and hide
 * removes it. The attached flag guards against a double add or a double remove, and each outcome
 * is reported through the VisibilityListener. The WindowManager is cached once found, so it stays
 * tied to the activity that was current at that time.
 */
package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import mimo_1011.xor.XorCipher;

public class FloatingViewWindow {
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private View view;
    private VisibilityListener visibilityListener;
    /**
     * True only from a successful addView until a successful removeView.
     */
    private boolean attached;


    private FloatingViewWindow() {
        layoutParams = createLayoutParams();
    }


    /**
     * Returns null while no activity is current. A null result is not cached, so a later call
     * tries again.
     */
    private WindowManager getWindowManager() {
        if (windowManager != null) {
            return windowManager;
        }

        Activity activity = ActivityTracker.getInstance().getCurrentActivity();
        if (activity != null) {
            windowManager = (WindowManager) activity.getSystemService(XorCipher.decrypt(new byte[]{}, ""));
        }

        return windowManager;
    }

    private void notifyShow() {
        if (visibilityListener != null) {
            visibilityListener.onShow();
        }
    }

    private void notifyHide() {
        if (visibilityListener != null) {
            visibilityListener.onHide();
        }
    }

    public WindowManager.LayoutParams createLayoutParams() {
        // 三参数构造器是 (type, flags, format)，type 与 flags 随后被覆盖
        WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                PixelFormat.TRANSLUCENT);
        // FLAG_NOT_FOCUSABLE keeps key input with the activity underneath, and
        // FLAG_NOT_TOUCH_MODAL lets touches outside the view's bounds pass through to it.
        windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
        windowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        // With BOTTOM gravity, the y value set through setY is an offset upward from the bottom
        // edge.
        windowParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        // Overwritten by setSize during build, which passes the Builder's width and height; both
        // are 0 if setSize was never called.
        windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return windowParams;
    }

    /**
     * With no view or no WindowManager, nothing is added but the listener still gets onShow. If
     * addView throws, attached stays false and onHide is reported. When the view is already
     * attached, only its visibility is set and no callback fires.
     */
    public void show() {
        if (view == null) {
            notifyShow();
            return;
        }

        WindowManager windowManager = getWindowManager();
        if (windowManager == null) {
            notifyShow();
            return;
        }

        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }

        if (!attached) {
            try {
                windowManager.addView(view, layoutParams);
                attached = true;
            } catch (Exception ignored) {
            } finally {
                if (attached) {
                    notifyShow();
                } else {
                    notifyHide();
                }
            }
        }
    }

    /**
     * The early exits for a missing view or WindowManager call onShow, as in show. If removeView
     * throws, attached stays true and onShow is reported. When the view is not attached, only its
     * visibility changes.
     */
    public void hide() {
        if (view == null) {
            notifyShow();
            return;
        }

        WindowManager windowManager = getWindowManager();
        if (windowManager == null) {
            notifyShow();
            return;
        }

        if (view != null) {
            view.setVisibility(View.GONE);
        }

        if (attached) {
            try {
                windowManager.removeView(view);
                attached = false;
            } catch (Exception ignored) {
            } finally {
                if (attached) {
                    notifyShow();
                } else {
                    notifyHide();
                }
            }
        }
    }

    private void setView(View view) {
        this.view = view;
    }

    private void setSize(int width, int height) {
        layoutParams.width = width;
        layoutParams.height = height;
    }

    private void setY(int y) {
        layoutParams.y = y;
    }

    private void setListener(VisibilityListener listener) {
        visibilityListener = listener;
    }

    /**
     * Fields left unset stay null or 0 and are passed to the window as they are.
     */
    public static class Builder {
        private View view;
        private int width;
        private int height;
        private int y;
        private VisibilityListener listener;

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setListener(VisibilityListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setY(int y){
            this.y = y;
            return this;
        }

        public FloatingViewWindow build() {
            FloatingViewWindow window = new FloatingViewWindow();
            window.setView(view);
            window.setSize(width, height);
            window.setY(y);
            window.setListener(listener);
            return window;
        }
    }

    public interface VisibilityListener {
        void onShow();

        void onHide();
    }
}
