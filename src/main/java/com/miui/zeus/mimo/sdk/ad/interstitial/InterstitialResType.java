/*
 * Maps an ad to the aspect ratio of its picture or video by the ending of its template type. A
 * template type with no known ending gets 16:9.
 */
package com.miui.zeus.mimo.sdk.ad.interstitial;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

/**
 * Shape of an interstitial's picture/video: 3:2, 9:16 or 16:9, from the ad's template type suffix.
 */
public enum InterstitialResType {
    TYPE_3X2("3x2"),
    TYPE_9X16("9x16"),
    TYPE_16X9("16x9");

    private final String suffix;

    InterstitialResType(String suffix) {
        this.suffix = suffix;
    }

    /**
     * Suffixes are tried in declaration order. For example, "interstitial_9x16" gives TYPE_9X16,
     * while a null ad, a null template type or a type such as "interstitial_2" gives TYPE_16X9.
     */
    public static InterstitialResType typeOf(BaseAdInfo adInfo) {
        String t = adInfo != null ? adInfo.getTemplateType() : null;
        if (t != null) {
            for (InterstitialResType v : values()) {
                if (t.endsWith(v.suffix)) {
                    return v;
                }
            }
        }
        return TYPE_16X9;
    }
}
