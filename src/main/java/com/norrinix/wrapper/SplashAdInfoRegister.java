/*
 * Builds the host-facing SplashAdCallBack for one loaded splash ad and registers it on the given
 * AdInfo. The callback captures the requester's ad once, when registerAdInfo runs. Each of its
 * methods checks that ad for null, so with no ad the callback reports itself invalid and the other
 * calls do nothing.
 */
package com.norrinix.wrapper;

import com.norrinix.AdInfo;
import com.norrinix.LossReasonMapper;
import com.norrinix.ReaperLog;
import com.norrinix.TaskExecutor;
import com.norrinix.loader.listener.SplashAdCallBack;

/**
 * Attaches the host-facing splash callback to a loaded OPPO splash ad: showing it shows the
 * OPPO ad, and the bidding notices go to the OPPO ad object.
 */
public class SplashAdInfoRegister {
    public final SplashAdCallback callback;

    public SplashAdInfoRegister(SplashAdCallback callback) {
        this.callback = callback;
    }

    public void registerAdInfo(final AdInfo adInfo) {
        final OPPOSDKWrapper.OPPOBiddingAd ad = callback.requester.ad;
        SplashAdCallBack splashAdCallBack = new SplashAdCallBack() {
            @Override
            public boolean isAdValidity() {
                return ad != null;
            }

            @Override
            public void sendWinNotification(int price, int secondPrice) {
                if (ad != null) {
                    // A positive second price is what the ad is told; otherwise it is told its own
                    // price. For example, (500, 300) notifies 300, and (500, 0) notifies 500.
                    ad.notifyRankWin(secondPrice > 0 ? secondPrice : price);
                }
            }

            @Override
            public void sendLossNotification(int winnerPrice, int reason, String adnId) {
                if (ad != null) {
                    // The host's numeric reason is translated for this network by
                    // LossReasonMapper, using the wrapper's ad source.
                    ad.notifyRankLoss(LossReasonMapper.toLossReason(
                            callback.requester.getWrapper().getAdSource(), reason), adnId, winnerPrice);
                }
            }

            @Override
            public void showSplashAd() {
                ReaperLog.debugLogTagged(OPPOSDKWrapper.getTag(), "showSplashAd. uuid: " + adInfo.getUuid());
                if (ad != null) {
                    // The show is posted to the UI thread instead of running on the caller's
                    // thread.
                    TaskExecutor.runOnUiThread(ad::showAd);
                }
            }
        };
        splashAdCallBack.registerAdInfo(adInfo);
    }
}
