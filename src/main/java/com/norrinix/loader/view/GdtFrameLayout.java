package com.norrinix.loader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Container of a third-party ad view that tells a listener when it is attached to or detached
 * from a window, so the ad can be bound to the Activity that hosts it at that moment.
 */
public class GdtFrameLayout extends FrameLayout {

    public interface AttachedToWindowListener {
        void onAttachedToWindow();

        void onDetachedFromWindow();
    }

    /**
     * A single listener. Setting another replaces it, and null stops the callbacks.
     */
    private AttachedToWindowListener attachedToWindowListener;

    public GdtFrameLayout(Context context) {
        super(context);
    }

    public GdtFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnAttachedToWindowListener(AttachedToWindowListener listener) {
        this.attachedToWindowListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        // Super runs first, so the view's own attach handling is done before the listener acts.
        super.onAttachedToWindow();
        // Checked on each call, since the listener may be cleared at any time. Attach and detach
        // can repeat as the view moves between windows.
        if (attachedToWindowListener != null) {
            attachedToWindowListener.onAttachedToWindow();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Super runs first here too, so the view is fully detached when the listener is told.
        super.onDetachedFromWindow();
        if (attachedToWindowListener != null) {
            attachedToWindowListener.onDetachedFromWindow();
        }
    }
}
