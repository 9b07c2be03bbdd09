// Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api), written from the app's calls: a rewarded video ad; load() answers onAdFailed (no ad).
package com.baidu.mobads.sdk.api;

import android.content.Context;

public class RewardVideoAd {
    public interface RewardVideoAdListener {
        void onAdLoaded();

        void onAdFailed(String message);

        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onAdSkip(float playScale);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();

        void onRewardVerify(boolean rewardVerify);
    }

    private final RewardVideoAdListener listener;

    /**
     * This stub keeps only the listener and ignores the context, ad place id and surface-view
     * choice.
     */
    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener, boolean useSurfaceView) {
        this.listener = listener;
    }

    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener) {
        this(context, adPlaceId, listener, false);
    }

    public void setRequestParameters(RequestParameters parameters) { }
    /**
     * This stub ignores the policy and the request parameters.
     */
    public void setDownloadAppConfirmPolicy(int policy) { }

    public void load() {
        if (listener != null) {
            NoAd.post(() -> listener.onAdFailed(NoAd.MESSAGE));
        }
    }

    /**
     * This stub always reports not ready and its show does nothing, unlike the real ad.
     */
    public boolean isReady() { return false; }
    public void show() { }
    public String getECPMLevel() { return ""; }
    public void biddingSuccess(String price) { }
    public void biddingFail(String reason) { }
}
