package com.miui.zeus.mimo.sdk;

public class TipCallback {
    public void onShow() {}
    public void onDismiss() {}
}
