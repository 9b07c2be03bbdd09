package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.util.AttributeSet;

public abstract class BaseTemplateView {
    public BaseTemplateView(Context a0) {
    }
    public BaseTemplateView(Context a0, AttributeSet a1) {
    }
    public BaseTemplateView(Context a0, AttributeSet a1, int a2) {
    }
}
