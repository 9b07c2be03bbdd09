package com.miui.zeus.mimo.sdk.ad.interstitial;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

public class InterstitialTemplateType {
    public static boolean isFullScreenInterstitialVideo(BaseAdInfo a0) { return false; }
    public static boolean isHalfInterstitialVideo(BaseAdInfo a0) { return false; }
    public static Object typeOf(BaseAdInfo a0) { return null; }
    public static Object TEMPLATE_8_HORIZONTAL;
    public static boolean isXenomorpType(BaseAdInfo a0) { return false; }
}
