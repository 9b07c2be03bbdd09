/*
 * Answers yes-or-no questions about an ad's template by passing the work to the interstitial and
 * reward template type classes. Each check returns false for a null ad instead of throwing.
 */
package com.miui.zeus.mimo.sdk;

import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.ad.interstitial.InterstitialTemplateType;
import com.miui.zeus.mimo.sdk.ad.reward.RewardTemplateEType;
import com.miui.zeus.mimo.sdk.ad.reward.RewardTemplatePType;
import com.miui.zeus.mimo.sdk.ad.reward.RewardTemplateType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import mimo_1011.xor.XorCipher;

public class AdTemplateChecks {
    public static boolean isFullScreenInterstitial(BaseAdInfo adInfo) {
        if (adInfo == null) {
            return false;
        }
        return InterstitialTemplateType.isFullScreenInterstitialVideo(adInfo);
    }

    public static boolean isHalfInterstitial(BaseAdInfo adInfo) {
        if (adInfo == null) {
            return false;
        }
        return InterstitialTemplateType.isHalfInterstitialVideo(adInfo);
    }

    /**
     * Tries the RewardTemplateType scheme first. It uses RewardTemplatePType only when the first
     * scheme does not report new style. An ad that is new style under the first scheme but not
     * blur returns false without the second scheme being checked.
     */
    public static boolean isBlurRewardTemplate(BaseAdInfo adInfo) {
        if (adInfo == null) {
            return false;
        }
        if (RewardTemplateType.isNewStyle(adInfo)) {
            RewardTemplateType rewardTemplateType = RewardTemplateType.typeOf(adInfo);
            if (rewardTemplateType != null && rewardTemplateType.isBlurVideoFrameBitmap()) {
                return true;
            }
        } else if (RewardTemplatePType.isNewStyle(adInfo)) {
            RewardTemplatePType rewardTemplatePType = RewardTemplatePType.typeOf(adInfo);
            if (rewardTemplatePType != null) {
                // In this scheme the blur flag sits on the E-type that the P-type resolves from
                // the same ad, so both lookups must return non-null.
                RewardTemplateEType eType = rewardTemplatePType.getRewardTemplateEType(adInfo);
                if (eType != null && eType.isBlurVideoFrameBitmap()) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isTemplateTypeMatch(BaseAdInfo adInfo) {
        if (adInfo == null) {
            return false;
        }
        String templateType = adInfo.getTemplateType();
        // A null or empty template type never matches, whatever the decrypted constant holds.
        if (!TextUtils.isEmpty(templateType) &&
                TextUtils.equals(templateType, XorCipher.decrypt(new byte[]{}, ""))) {
            return true;
        }
        return false;
    }
}
