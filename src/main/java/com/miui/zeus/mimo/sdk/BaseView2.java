package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.util.AttributeSet;

public abstract class BaseView2 {
    public BaseView2(Context a0) {
    }
    public BaseView2(Context a0, AttributeSet a1) {
    }
    public BaseView2(Context a0, AttributeSet a1, int a2) {
    }
}
