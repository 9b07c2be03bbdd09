package com.miui.zeus.mimo.sdk;

public class AdCallback {
    public void onFailed(AdErrorInfo a0) {}
}
