package com.miui.zeus.mimo.sdk.ad.reward;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

public class RewardTemplatePType {
    public static boolean isNewStyle(BaseAdInfo a0) { return false; }
    public static RewardTemplatePType typeOf(BaseAdInfo a0) { return null; }
    public RewardTemplateEType getRewardTemplateEType(BaseAdInfo a0) { return null; }
}
