/*
 * Bridges a loaded reward video, reached through a RewardVideoLoadListener, to the loader's
 * SimpleRewardVideoCallBack contract. Showing calls showAd on the wrapped ad and reports a display
 * event through AdResultReporter straight afterwards. Bidding results go to the same ad, and loss
 * reasons are mapped for the wrapper's ad source.
 */
package com.norrinix.wrapper;

import com.norrinix.wrapper.OPPOSDKWrapper.RewardVideoLoadListener;
import android.app.Activity;

import com.norrinix.AdDisplayEvent;
import com.norrinix.AdResultReporter;
import com.norrinix.LossReasonMapper;
import com.norrinix.ReaperLog;
import com.norrinix.loader.listener.SimpleRewardVideoCallBack;

public class RewardVideoCallBackImpl extends SimpleRewardVideoCallBack {

    public final RewardVideoLoadListener rewardVideo;

    public RewardVideoCallBackImpl(RewardVideoLoadListener rewardVideo) {
        super();
        this.rewardVideo = rewardVideo;
    }

    /**
     * 获取视频缓存广告
     */
    @Override
    public boolean isRewardedVideoAdLoaded() {
        // Reports the ad as loaded unconditionally, without looking at any ad state.
        return true;
    }

    /**
     * 展示视频广告
     */
    @Override
    public void showRewardedVideoAd(Activity paramActivity) {
        ReaperLog.debugLogTagged(OPPOSDKWrapper.getTag(), "requestRewardVideoAd showRewardedVideoAd. uuid: " + rewardVideo.adInfo.getUuid());
        // showAd is called on the caller's thread rather than posted through TaskExecutor, and the
        // display event is reported right after it.
        rewardVideo.ad.showAd();
        AdDisplayEvent event = new AdDisplayEvent(rewardVideo.adInfo);
        AdResultReporter.getInstance().report(rewardVideo.requester.getWrapper().context, event);
    }

    /**
     * 广告有效性
     */
    @Override
    public boolean isAdValidity() {
        return isAdValidity(60);
    }

    @Override
    public void sendLossNotification(int price, int lossReason, String adnId) {
        ReaperLog.debugLogTagged(OPPOSDKWrapper.getTag(), "requestRewardVideoAd#sendLossNotification price: " + price + ", reason: " + lossReason + ", adnId: " + adnId);
        rewardVideo.ad.notifyRankLoss(LossReasonMapper.toLossReason(rewardVideo.requester.getWrapper().getAdSource(), lossReason), "", price);
    }

    @Override
    public void sendWinNotification(int winPrice, int price) {
        ReaperLog.debugLogTagged(OPPOSDKWrapper.getTag(), "requestRewardVideoAd#sendWinNotification price: " + winPrice + ", secondPrice: " + price);
        // The parameter names matter here: price, the second price, goes to notifyRankWin, while
        // winPrice becomes the bid eCPM.
        rewardVideo.ad.notifyRankWin(price);
        rewardVideo.ad.setBidECPM(winPrice);
    }

    /**
     * 是否支持服务端验证
     *
     * @return true or false
     */
    @Override
    public boolean isSupportServerSideVerification() {
        // Claims server-side verification support unconditionally.
        return true;
    }
}
