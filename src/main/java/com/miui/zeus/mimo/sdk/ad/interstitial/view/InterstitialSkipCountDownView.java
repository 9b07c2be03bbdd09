package com.miui.zeus.mimo.sdk.ad.interstitial.view;

public class InterstitialSkipCountDownView {
    public void showSkipButton() {}
    public void hideSkipButton() {}
    public void setCountDown(String a0) {}
    public void setVisibility(int a0) {}
    public static interface OnItemClickListener {
    }
    public Object setOnItemClickListener(OnItemClickListener a0) { return null; }
}
