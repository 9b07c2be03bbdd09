/*
 * Adapts a loaded rewarded video to the mediation layer's callback interface by acting on the SDK
 * ad that RewardVideoLoadListener holds. Bidding outcomes go to the SDK ad's win and loss calls.
 * Showing hands a new RewardVideoAdListener to the SDK, then reports a display event.
 */
package com.norrinix.wrapper;

import android.app.Activity;

import com.norrinix.AdDisplayEvent;
import com.norrinix.AdResultReporter;
import com.norrinix.ReaperLog;
import com.norrinix.loader.listener.SimpleRewardVideoCallBack;
import com.miui.zeus.mimo.sdk.base.BaseAd;

/**
 * 激励视频的广告回调（Common）
 * 例如：展示激励视频
 */
public class RewardVideoCallback extends SimpleRewardVideoCallBack {

    final public RewardVideoLoadListener loadListener;

    public RewardVideoCallback(RewardVideoLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public boolean isAdValidity() {
        return isAdValidity(60);
    }

    @Override
    public void sendLossNotification(int winnerPrice, int reason, String adnId) {
        ReaperLog.debugLogTagged(MIMOSDKWrapper.getTag(), "requestRewardVideoAd#sendLossNotification "
                + "price: " + winnerPrice + ", reason: " + reason + ", adnId: " + adnId);
        // The arguments only reach the log; the SDK always gets the lower-other-bidder reason.
        loadListener.rewardVideoAd.loss(BaseAd.LossReason.TYPE_LOWER_OTHER_BIDDER_PRICE);
    }

    @Override
    public void sendWinNotification(int price, int secondPrice) {
        ReaperLog.debugLogTagged(MIMOSDKWrapper.getTag(), "requestRewardVideoAd#sendWinNotification "
                + "price: " + price + ", secondPrice: " + secondPrice);
        // Example: price 800 and secondPrice 600 call win(600), then setPrice(800); with
        // secondPrice 0, both calls get 800.
        if (secondPrice > 0) {
            loadListener.rewardVideoAd.win(secondPrice);
        } else {
            loadListener.rewardVideoAd.win(price);
        }
        loadListener.rewardVideoAd.setPrice(price);
    }

    @Override
    public void showRewardedVideoAd(Activity activity) {
        ReaperLog.debugLogTagged(MIMOSDKWrapper.getTag(), "requestRewardVideoAd showRewardedVideoAd. uuid: " + loadListener.adInfo.getUuid());
        // Unlike the interstitial path, showAd runs on the calling thread, and the display event
        // is reported after showAd returns.
        loadListener.rewardVideoAd.showAd(activity, new RewardVideoAdListener(this));

        AdResultReporter reporter = AdResultReporter.getInstance();
        AdDisplayEvent displayEvent = new AdDisplayEvent(loadListener.adInfo);
        reporter.report(loadListener.requester.wrapper.context, displayEvent);
    }

    @Override
    public boolean isRewardedVideoAdLoaded() {
        // Answers true without consulting the SDK ad.
        return true;
    }

    @Override
    public boolean isSupportServerSideVerification() {
        return true;
    }
}
