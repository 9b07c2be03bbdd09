/*
 * A plain ImageView subclass that only provides the three standard view constructors, so it can be
 * built in code or inflated from layouts.
 */
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The pointing-hand hint over an ad's button.
 */
public class HandGuideBtn extends ImageView {

    public HandGuideBtn(Context context) {
        super(context);
    }

    public HandGuideBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HandGuideBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
