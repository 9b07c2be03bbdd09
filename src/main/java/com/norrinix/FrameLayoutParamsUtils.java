package com.norrinix;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Layout params of an ad view filling its frame.
 */
public final class FrameLayoutParamsUtils {

    private FrameLayoutParamsUtils() {
    }

    /**
     * The context is not used.
     */
    public static FrameLayout.LayoutParams createLayoutParams(Context context) {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
