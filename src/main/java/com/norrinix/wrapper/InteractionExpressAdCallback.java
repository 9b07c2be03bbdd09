/*
 * Adapts an interstitial ad kept in an InteractionAdHolder to the loader's
 * GDTInteractionExpressAdCallBack contract. Render and show requests are dropped once
 * isDestroyed() reports true. Otherwise rendering is handed to owner.render(), and showing posts
 * an InteractionShowTask to the UI thread and reports a display event. Bidding results go to
 * owner.ad: a loss carries the reason mapped for the wrapper's ad source, and a win carries the
 * second price and sets the final bid eCPM.
 */
package com.norrinix.wrapper;

import android.app.Activity;

import com.norrinix.AdDisplayEvent;
import com.norrinix.AdResultReporter;
import com.norrinix.LossReasonMapper;
import com.norrinix.ReaperLog;
import com.norrinix.TaskExecutor;
import com.norrinix.loader.AdInfoBase;
import com.norrinix.loader.listener.GDTInteractionExpressAdCallBack;

/**
 * 插屏广告展示回调。
 */
public class InteractionExpressAdCallback extends GDTInteractionExpressAdCallBack {
    public final AdInfoBase adInfo;
    public final InteractionAdHolder owner;

    public InteractionExpressAdCallback(InteractionAdHolder owner, AdInfoBase adInfo) {
        this.owner = owner;
        this.adInfo = adInfo;
    }

    @Override
    public AdInfoBase getAdInfo() {
        return adInfo;
    }

    @Override
    public String getUUID() {
        return adInfo.getUuid();
    }

    /**
     * 获取广告有效性判断
     */
    @Override
    public boolean isAdValidity() {
        // Calls the inherited validity check with a fixed argument of 60.
        return isAdValidity(60);
    }

    @Override
    public void releaseAd() {
        ReaperLog.debugLogTagged(OPPOSDKWrapper.getTag(), "requestInteractionExpressAd releaseAd");
        if (isDestroyed()) {
            ReaperLog.debugLogTagged(OPPOSDKWrapper.getTag(), "requestInteractionExpressAd releaseAd isDestroyed ignore");
        }
    }

    @Override
    public void renderView() {
        ReaperLog.debugLogTagged(OPPOSDKWrapper.getTag(), "requestInteractionExpressAd renderView. uuid: " + owner.adInfo.getUuid());
        if (isDestroyed()) {
            ReaperLog.debugLogTagged(OPPOSDKWrapper.getTag(), "requestInteractionExpressAd renderView isDestroyed ignore");
            return;
        }
        // This is reached only when the callback is not destroyed, and the rendering itself is
        // left to the holder.
        owner.render();
    }

    @Override
    public void sendLossNotification(int price, int lossReason, String winAdnId) {
        ReaperLog.debugLogTagged(OPPOSDKWrapper.getTag(), "requestInteractionExpressAd#sendLossNotification price: " + price + ", reason: " + lossReason + ", adnId: " + winAdnId);
        // The loss reason code is mapped for the wrapper's ad source before it reaches the ad. The
        // winning network id is only logged, and an empty string is passed in its place.
        owner.ad.notifyRankLoss(LossReasonMapper.toLossReason(owner.requester.getWrapper().getAdSource(), lossReason), "", price);
    }

    @Override
    public void sendWinNotification(int price, int originPrice) {
        ReaperLog.debugLogTagged(OPPOSDKWrapper.getTag(), "requestInteractionExpressAd#sendWinNotification price: " + price + ", secondPrice: " + originPrice);
        // The second (origin) price goes to notifyRankWin, and the clearing price becomes the bid
        // eCPM.
        owner.ad.notifyRankWin(originPrice);
        owner.ad.setBidECPM(price);
    }

    @Override
    public boolean showInteractionAd(Activity activity) {
        ReaperLog.debugLogTagged(OPPOSDKWrapper.getTag(), "requestInteractionExpressAd showInteractionAd");
        if (isDestroyed()) {
            ReaperLog.debugLogTagged(OPPOSDKWrapper.getTag(), "requestInteractionExpressAd showInteractionAd isDestroyed ignore");
            return false;
        }
        // showAd runs later on the UI thread, but the display event is reported at once and true
        // is returned without waiting for the show.
        TaskExecutor.runOnUiThread(new InteractionShowTask(this));
        AdDisplayEvent event = new AdDisplayEvent(owner.adInfo);
        AdResultReporter.getInstance().report(owner.requester.getWrapper().context, event);
        return true;
    }

}
