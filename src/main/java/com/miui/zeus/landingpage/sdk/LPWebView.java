package com.miui.zeus.landingpage.sdk;

import android.content.Context;
import android.util.AttributeSet;

public abstract class LPWebView {
    public LPWebView(Context a0) {
    }
    public LPWebView(Context a0, AttributeSet a1) {
    }
    public LPWebView(Context a0, AttributeSet a1, int a2) {
    }
}
