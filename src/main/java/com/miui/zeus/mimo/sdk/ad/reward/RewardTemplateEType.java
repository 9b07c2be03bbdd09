package com.miui.zeus.mimo.sdk.ad.reward;

public class RewardTemplateEType {
    public boolean isBlurVideoFrameBitmap() { return false; }
}
