package com.miui.zeus.mimo.sdk.ad.interstitial;

import android.content.Context;
import com.miui.zeus.mimo.sdk.InterstitialGoldLayout;
import com.miui.zeus.mimo.sdk.InterstitialTemplateLayout;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

public class InterstitialPromotionController {
    public static class OnPromotionViewClickListener {
    }
    public InterstitialPromotionController(Context a0, InterstitialTemplateLayout a1, BaseAdInfo a2) {
    }
    public void init() {}
    public static void isPromotionAd(BaseAdInfo a0) {}
    public InterstitialPromotionController(Context a0, InterstitialGoldLayout a1, BaseAdInfo a2) {
    }
    public void setOnPromotionViewClickListener(OnPromotionViewClickListener a0) {}
}
