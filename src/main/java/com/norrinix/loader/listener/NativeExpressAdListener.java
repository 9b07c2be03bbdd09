package com.norrinix.loader.listener;

public class NativeExpressAdListener {
    public void onRenderSuccess(NativeExpressAdCallBack a0) {}
    public void onDislike(NativeExpressAdCallBack a0, String a1) {}
    public void onAdClicked(NativeExpressAdCallBack a0) {}
    public void onAdShow(NativeExpressAdCallBack a0) {}
    public void onRenderFail(NativeExpressAdCallBack a0, String a1, int a2) {}
}
