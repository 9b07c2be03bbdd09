package com.norrinix;

import android.content.Context;

public class DensityUtils2 {
    public static Object dp2px(Context a0, float a1) { return null; }
}
