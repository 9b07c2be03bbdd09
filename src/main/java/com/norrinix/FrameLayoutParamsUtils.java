package com.norrinix;

import android.content.Context;
import android.widget.FrameLayout;

public class FrameLayoutParamsUtils {
    public static FrameLayout.LayoutParams createLayoutParams(Context a0) { return null; }
}
