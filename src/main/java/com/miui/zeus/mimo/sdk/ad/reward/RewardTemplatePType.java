/*
 * Identifies reward video templates of the P family by an exact template type match. Each template
 * also carries its end-page style. An ad whose type matches neither constant has no P type and is
 * not treated as new style here.
 */
package com.miui.zeus.mimo.sdk.ad.reward;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

/**
 * Reward video templates of the "P" family ("reward_p" template types), each with an end-page style.
 */
public enum RewardTemplatePType {
    P1("reward_p1", RewardTemplateEType.E_PLAIN),
    P2("reward_p2", RewardTemplateEType.E_BLUR);

    private final String type;
    private final RewardTemplateEType eType;

    RewardTemplatePType(String type, RewardTemplateEType eType) {
        this.type = type;
        this.eType = eType;
    }

    /**
     * True only for template types exactly "reward_p1" or "reward_p2".
     */
    public static boolean isNewStyle(BaseAdInfo adInfo) {
        return typeOf(adInfo) != null;
    }

    /**
     * Returns null, not a default, for a null ad or an unmatched type, so a caller must check for
     * null before calling getRewardTemplateEType.
     */
    public static RewardTemplatePType typeOf(BaseAdInfo adInfo) {
        String t = adInfo != null ? adInfo.getTemplateType() : null;
        for (RewardTemplatePType v : values()) {
            if (v.type.equals(t)) {
                return v;
            }
        }
        return null;
    }

    /**
     * The ad argument is not read. The answer comes from the constant alone: E_PLAIN for P1 and
     * E_BLUR for P2.
     */
    public RewardTemplateEType getRewardTemplateEType(BaseAdInfo adInfo) {
        return eType;
    }
}
