package com.pridalio.android.gyxx.app.widget.refreshlib.header;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import in.srain.cube.views.ptr.PtrUIHandler;

/**
 * Base of the pull-to-refresh headers: a frame that follows the refresh states of its
 * PtrFrameLayout.
 */
public abstract class RefreshHeaderBase extends FrameLayout implements PtrUIHandler {

    /**
     * The shorter constructors end in the three-argument one, so a subclass needs only that one
     * for its setup.
     */
    public RefreshHeaderBase(Context context) {
        this(context, null);
    }

    public RefreshHeaderBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The PtrUIHandler callbacks are left to subclasses; a header gets them only once it is added
     * with addPtrUIHandler.
     */
    public RefreshHeaderBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
