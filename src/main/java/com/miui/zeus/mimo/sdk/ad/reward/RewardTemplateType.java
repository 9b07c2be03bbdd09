package com.miui.zeus.mimo.sdk.ad.reward;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

public class RewardTemplateType {
    public static boolean isNewStyle(BaseAdInfo a0) { return false; }
    public static RewardTemplateType typeOf(BaseAdInfo a0) { return null; }
    public boolean isBlurVideoFrameBitmap() { return false; }
}
