package com.norrinix.loader.listener;

public class SplashAdListener {
    public void onSplashAdClick() {}
    public void onSplashAdDismiss() {}
    public void onJumpClicked() {}
    public void onSplashAdShow() {}
}
