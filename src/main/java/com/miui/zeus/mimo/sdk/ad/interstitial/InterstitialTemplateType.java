/*
 * Maps an ad's template type string to one of four interstitial templates and answers layout
 * questions from that template's flags. Lookup is an exact string match, and anything unmatched
 * counts as TEMPLATE_1.
 */
package com.miui.zeus.mimo.sdk.ad.interstitial;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

/**
 * Interstitial templates, by the ad's template type string.
 */
public enum InterstitialTemplateType {
    /**
     * The flags are (fullScreen, half). No template sets both, and TEMPLATE_XENOMORPH sets
     * neither.
     */
    TEMPLATE_1("interstitial_1", false, true),
    TEMPLATE_2("interstitial_2", true, false),
    TEMPLATE_8_HORIZONTAL("interstitial_8_h", true, false),
    TEMPLATE_XENOMORPH("interstitial_x", false, false);

    private final String type;
    private final boolean fullScreen;
    private final boolean half;

    InterstitialTemplateType(String type, boolean fullScreen, boolean half) {
        this.type = type;
        this.fullScreen = fullScreen;
        this.half = half;
    }

    /**
     * v.type.equals(t) accepts a null t. A null ad or an unknown type therefore falls to
     * TEMPLATE_1, which makes isHalfInterstitialVideo true and isFullScreenInterstitialVideo false
     * for such ads.
     */
    public static InterstitialTemplateType typeOf(BaseAdInfo adInfo) {
        String t = adInfo != null ? adInfo.getTemplateType() : null;
        for (InterstitialTemplateType v : values()) {
            if (v.type.equals(t)) {
                return v;
            }
        }
        return TEMPLATE_1;
    }

    public static boolean isFullScreenInterstitialVideo(BaseAdInfo adInfo) {
        return typeOf(adInfo).fullScreen;
    }

    public static boolean isHalfInterstitialVideo(BaseAdInfo adInfo) {
        return typeOf(adInfo).half;
    }

    /**
     * True only when the template type is exactly "interstitial_x".
     */
    public static boolean isXenomorpType(BaseAdInfo adInfo) {
        return typeOf(adInfo) == TEMPLATE_XENOMORPH;
    }
}
