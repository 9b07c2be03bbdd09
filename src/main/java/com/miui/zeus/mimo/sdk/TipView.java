package com.miui.zeus.mimo.sdk;

import android.content.Context;

/**
 * A short tip text shown over the screen at a height.
 */
public interface TipView {
    /**
     * y sets the tip's height on screen. The callback hears of show and dismiss.
     */
    void show(Context context, String text, int y, TipCallback callback);

    void dismiss();
}
