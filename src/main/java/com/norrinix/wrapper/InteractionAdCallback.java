/*
 * Adapts a loaded interstitial to the mediation layer's callback interface by acting on the SDK ad
 * that its InteractionAdLoadListener holds. renderView and the load listener's onAdLoadSuccess
 * each set a flag, and whichever of them runs second fires the single render-success notice.
 * Showing reports a display event, then queues InteractionAdShower on the UI thread.
 */
package com.norrinix.wrapper;

import android.app.Activity;

import com.norrinix.AdDisplayEvent;
import com.norrinix.AdResultReporter;
import com.norrinix.ReaperLog;
import com.norrinix.TaskExecutor;
import com.norrinix.loader.AdInfoBase;
import com.norrinix.loader.listener.GDTInteractionExpressAdCallBack;
import com.norrinix.loader.listener.InteractionExpressAdCallBack;
import com.miui.zeus.mimo.sdk.base.BaseAd;

/**
 * 插屏的广告回调（Common）
 * 例如：展示插屏
 */
public class InteractionAdCallback extends GDTInteractionExpressAdCallBack {

    final public InteractionAdLoadListener loadListener;

    final public AdInfoBase base;
    /**
     * Typed as the interface so the notifier tasks can hand this callback to the app's listener
     * through the shower chain.
     */
    public InteractionExpressAdCallBack selfCallback = this;

    public InteractionAdCallback(InteractionAdLoadListener loadListener, AdInfoBase base) {
        this.loadListener = loadListener;
        this.base = base;
    }
    @Override
    public boolean isAdValidity() {
        // Delegates to the inherited overload with the fixed argument 60.
        return isAdValidity(60);
    }

    @Override
    public AdInfoBase getAdInfo() {
        return base;
    }

    @Override
    public String getUUID() {
        return base.getUuid();
    }

    @Override
    public void releaseAd() {
        ReaperLog.debugLogTagged(MIMOSDKWrapper.getTag(), "requestInteractionExpressAd releaseAd");
        // isDestroyed comes from the base class; once it is true, release, render and show return
        // early without touching the SDK ad.
        if (isDestroyed()) {
            ReaperLog.debugLogTagged(MIMOSDKWrapper.getTag(), "requestInteractionExpressAd releaseAd isDestroyed ignore");
            return;
        }
        loadListener.interstitialAd.destroy();
    }

    @Override
    public void renderView() {
        ReaperLog.debugLogTagged(MIMOSDKWrapper.getTag(),
                "requestInteractionExpressAd renderView. uuid: " + loadListener.adInfo.getUuid());
        if (isDestroyed()) {
            ReaperLog.debugLogTagged(MIMOSDKWrapper.getTag(), "requestInteractionExpressAd renderView isDestroyed ignore");
            return;
        }
        // Recording the request comes first: if the SDK has not finished loading, onAdLoadSuccess
        // later sees this flag and fires the render itself.
        loadListener.renderRequested = true;
        if (loadListener.adLoaded) {
            InteractionAdLoadListener.renderIfReady(loadListener);
        }
    }

    @Override
    public void sendLossNotification(int winnerPrice, int reason, String adnId) {
        ReaperLog.debugLogTagged(MIMOSDKWrapper.getTag(), "requestInteractionExpressAd#sendLossNotification "
                + "price: " + winnerPrice + ", reason: " + reason + ", adnId: " + adnId);
        // The arguments only reach the log; the SDK always gets the lower-other-bidder reason.
        loadListener.interstitialAd.loss(BaseAd.LossReason.TYPE_LOWER_OTHER_BIDDER_PRICE);
    }

    @Override
    public void sendWinNotification(int price, int secondPrice) {
        ReaperLog.debugLogTagged(MIMOSDKWrapper.getTag(), "requestInteractionExpressAd#sendWinNotification "
                + "price: " + price + ", secondPrice: " + secondPrice);
        // Example: price 500 and secondPrice 300 call win(300), then setPrice(500); with
        // secondPrice 0 it calls win(500) and setPrice(500).
        if (secondPrice > 0) {
            loadListener.interstitialAd.win(secondPrice);
        } else {
            loadListener.interstitialAd.win(price);
        }
        loadListener.interstitialAd.setPrice(price);
    }

    @Override
    public boolean showInteractionAd(Activity activity) { // 展示插屏广告
        ReaperLog.debugLogTagged(MIMOSDKWrapper.getTag(), "requestInteractionExpressAd showInteractionAd");
        if (isDestroyed()) {
            ReaperLog.debugLogTagged(MIMOSDKWrapper.getTag(), "requestInteractionExpressAd showInteractionAd isDestroyed ignore");
            return false;
        }
        AdResultReporter reporter = AdResultReporter.getInstance();
        AdDisplayEvent displayEvent = new AdDisplayEvent(loadListener.adInfo);
        // The display event is reported before the show task runs, so it is recorded even if
        // showing later fails.
        reporter.report(loadListener.requester.wrapper.context, displayEvent);
        TaskExecutor.runOnUiThread(new InteractionAdShower(this, activity));
        // true means the show was queued on the UI thread, not that the ad appeared.
        return true;
    }
}
