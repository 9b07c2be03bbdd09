// Stand-in for XPopup (com.lxj.xpopup), written from the app's calls.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.lxj.xpopup.interfaces.XPopupCallback;

/**
 * A popup: a full-screen layer that is put into the activity's content frame by show() and taken
 * out by dismiss(). It holds one container (placed by the subclass: centred, at the bottom, next to
 * an anchor) into which the layout of getImplLayoutId() is inflated. Touches outside the container
 * and the back key close it when the options allow.
 */
public abstract class BasePopupView extends FrameLayout {
    private static final String TAG = "BasePopupView";
    private static final int SHADOW_COLOR = 0x7F000000;

    public PopupInfo popupInfo = new PopupInfo();

    /** The container that holds the inflated content; subclasses place it. */
    protected FrameLayout popupContainer;
    private boolean created;
    private boolean showing;
    private boolean destroyed;
    private LifecycleOwner lifecycleOwner;
    private final LifecycleEventObserver lifecycleObserver = (source, event) -> {
        if (event == Lifecycle.Event.ON_DESTROY) {
            detachNow();
            destroy();
        }
    };

    public BasePopupView(Context context) {
        super(context);
        setClickable(true);
        setFocusable(true);
        setFocusableInTouchMode(true);
        popupContainer = new MaxSizeFrameLayout(context);
        addView(popupContainer, createContainerLayoutParams());
    }

    /** Layout of the popup's content; 0 when the subclass builds its content in code. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Largest width of the content in pixels; 0 for no limit. */
    protected int getMaxWidth() {
        return 0;
    }

    /** Largest height of the content in pixels; 0 for no limit. */
    protected int getMaxHeight() {
        return 0;
    }

    /** Where the container sits in the full-screen layer. */
    protected FrameLayout.LayoutParams createContainerLayoutParams() {
        return new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    /** Whether the screen behind is dimmed when the options leave it open. */
    protected boolean defaultShadowBg() {
        return true;
    }

    /** Builds the content: inflates getImplLayoutId() into the container. Runs once, before onCreate. */
    protected void initPopupContent() {
        int layoutId = getImplLayoutId();
        if (layoutId != 0 && popupContainer.getChildCount() == 0) {
            LayoutInflater.from(getContext()).inflate(layoutId, popupContainer, true);
        }
    }

    /** Once, after the content was built: subclasses find their views and wire them here. */
    protected void onCreate() {
    }

    /** After each show. */
    protected void onShow() {
    }

    /** After each dismiss. */
    protected void onDismiss() {
    }

    /** When the popup is dropped for good (destroy-on-dismiss, or its activity ended). */
    public void onDestroy() {
    }

    /** The container that holds the content (the inflated layout is its child). */
    public View getPopupContentView() {
        return popupContainer;
    }

    public boolean isShow() {
        return showing;
    }

    /** Puts the popup on screen in the activity that its context belongs to. */
    public BasePopupView show() {
        // Shows at once with no animation, whatever popupAnimation holds; XPopup animates popups
        // in by default.
        if (showing) {
            return this;
        }
        Activity activity = findActivity(getContext());
        if (activity == null || activity.isFinishing() || activity.getWindow() == null) {
            Log.w(TAG, "no running activity to show the popup in");
            return this;
        }
        ViewGroup host = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        if (host == null) {
            host = (ViewGroup) activity.getWindow().getDecorView();
        }
        if (!created) {
            created = true;
            destroyed = false;
            initPopupContent();
            onCreate();
            if (callback() != null) {
                callback().onCreated(this);
            }
        }
        applyLimits();
        Boolean shadow = popupInfo.hasShadowBg;
        setBackgroundColor(shadow == null ? (defaultShadowBg() ? SHADOW_COLOR : 0) : (shadow ? SHADOW_COLOR : 0));
        if (callback() != null) {
            callback().beforeShow(this);
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        host.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        showing = true;
        if (activity instanceof LifecycleOwner && lifecycleOwner == null) {
            lifecycleOwner = (LifecycleOwner) activity;
            lifecycleOwner.getLifecycle().addObserver(lifecycleObserver);
        }
        requestFocus();
        onShow();
        if (callback() != null) {
            callback().onShow(this);
        }
        return this;
    }

    /** Takes the popup off the screen. */
    public void dismiss() {
        // Closes at once, so onDismiss and the callback's onDismiss run before dismiss returns;
        // XPopup calls them only after its closing animation ends.
        if (!showing) {
            return;
        }
        if (callback() != null) {
            callback().beforeDismiss(this);
        }
        detachNow();
        onDismiss();
        if (callback() != null) {
            callback().onDismiss(this);
        }
        if (popupInfo.isDestroyOnDismiss) {
            destroy();
        }
    }

    /** Shows the popup if it is hidden, dismisses it if it is shown. */
    public void toggle() {
        if (showing) {
            dismiss();
        } else {
            show();
        }
    }

    private void detachNow() {
        showing = false;
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    private void destroy() {
        if (destroyed) {
            return;
        }
        destroyed = true;
        if (lifecycleOwner != null) {
            lifecycleOwner.getLifecycle().removeObserver(lifecycleObserver);
            lifecycleOwner = null;
        }
        onDestroy();
        popupContainer.removeAllViews();
        created = false;
    }

    private XPopupCallback callback() {
        return popupInfo == null ? null : popupInfo.xPopupCallback;
    }

    private void applyLimits() {
        if (popupContainer instanceof MaxSizeFrameLayout) {
            MaxSizeFrameLayout box = (MaxSizeFrameLayout) popupContainer;
            box.maxWidth = getMaxWidth();
            box.maxHeight = getMaxHeight();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (showing && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
                XPopupCallback cb = callback();
                boolean consumed = cb != null && cb.onBackPressed(this);
                if (!consumed && popupInfo.isDismissOnBackPressed) {
                    dismiss();
                }
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Rect box = new Rect();
            popupContainer.getHitRect(box);
            if (!box.contains((int) event.getX(), (int) event.getY()) && popupInfo.isDismissOnTouchOutside) {
                dismiss();
            }
        }
        // the layer is modal: nothing below it gets the touch
        return true;
    }

    static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Container that keeps its content within a largest width and height. */
    static class MaxSizeFrameLayout extends FrameLayout {
        int maxWidth;
        int maxHeight;

        MaxSizeFrameLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(limit(widthMeasureSpec, maxWidth), limit(heightMeasureSpec, maxHeight));
        }

        private static int limit(int spec, int max) {
            if (max <= 0) {
                return spec;
            }
            int mode = MeasureSpec.getMode(spec);
            int size = MeasureSpec.getSize(spec);
            if (mode == MeasureSpec.UNSPECIFIED) {
                return MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST);
            }
            return MeasureSpec.makeMeasureSpec(Math.min(size, max), mode);
        }
    }
}
