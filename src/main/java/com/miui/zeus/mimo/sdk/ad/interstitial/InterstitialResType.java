package com.miui.zeus.mimo.sdk.ad.interstitial;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

public class InterstitialResType {
    public static InterstitialResType typeOf(BaseAdInfo a0) { return null; }
    public static Object TYPE_3X2;
    public static Object TYPE_9X16;
}
