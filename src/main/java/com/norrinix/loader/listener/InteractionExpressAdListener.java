package com.norrinix.loader.listener;

public class InteractionExpressAdListener {
    public void onRenderSuccess(GDTInteractionExpressAdCallBack a0) {}
    public void onAdShow(InteractionExpressAdCallBack a0) {}
    public void onAdClicked(InteractionExpressAdCallBack a0) {}
    public void onAdClosed(InteractionExpressAdCallBack a0) {}
    public void onRenderFail(InteractionExpressAdCallBack a0, String a1, int a2) {}
}
