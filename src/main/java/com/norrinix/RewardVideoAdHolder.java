package com.norrinix;

import com.norrinix.loader.listener.NativeAdCallBack;
import com.norrinix.loader.listener.RewardedVideoAdListener;

/**
 * Hands a template reward video ad and its listener to ReaperRewardVideoTemplateActivity, which
 * reads them when it starts. Empty until an ad is put in; an empty holder makes the activity
 * finish at once.
 */
public class RewardVideoAdHolder {
    private static NativeAdCallBack adCallBack;
    private static RewardedVideoAdListener rewardListener;

    /**
     * A later hold replaces the previous pair. The getters do not clear it, so both stay held
     * until the next hold.
     */
    public static synchronized void hold(NativeAdCallBack callBack, RewardedVideoAdListener listener) {
        adCallBack = callBack;
        rewardListener = listener;
    }

    public static synchronized NativeAdCallBack getAdCallBack() {
        return adCallBack;
    }

    public static synchronized RewardedVideoAdListener getRewardListener() {
        return rewardListener;
    }
}
