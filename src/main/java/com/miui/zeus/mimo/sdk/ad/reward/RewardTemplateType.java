/*
 * Identifies the new-style reward templates by an exact template type match. Each one records
 * whether its end page uses a blurred video frame.
 */
package com.miui.zeus.mimo.sdk.ad.reward;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

/**
 * Reward video templates of the "new style" ("reward_" template types).
 */
public enum RewardTemplateType {
    REWARD_PLAIN("reward_1", false),
    REWARD_BLUR("reward_2", true);

    private final String type;
    private final boolean blur;

    RewardTemplateType(String type, boolean blur) {
        this.type = type;
        this.blur = blur;
    }

    public static boolean isNewStyle(BaseAdInfo adInfo) {
        return typeOf(adInfo) != null;
    }

    /**
     * Only "reward_1" and "reward_2" match, so a P-family type such as "reward_p1" yields null
     * here. A null ad yields null as well.
     */
    public static RewardTemplateType typeOf(BaseAdInfo adInfo) {
        String t = adInfo != null ? adInfo.getTemplateType() : null;
        for (RewardTemplateType v : values()) {
            if (v.type.equals(t)) {
                return v;
            }
        }
        return null;
    }

    /**
     * True only for REWARD_BLUR.
     */
    public boolean isBlurVideoFrameBitmap() {
        return blur;
    }
}
