/*
 * Receives the SDK's interaction events for one shown interstitial and reaches all shared state
 * through shower.callback.loadListener. Click, close, show and render-fail are each forwarded to
 * the app listener by posting a notifier task to the UI thread when that listener is non-null.
 * Click, show and render-fail also report an event through AdResultReporter whether or not the
 * listener exists. Video progress events are only logged.
 */
package com.norrinix.wrapper;

import com.norrinix.AdClickEvent;
import com.norrinix.AdCacheEvent;
import com.norrinix.AdResultReporter;
import com.norrinix.AdShowEvent;
import com.norrinix.ReaperLog;
import com.norrinix.TaskExecutor;
import com.miui.zeus.mimo.sdk.InterstitialAd;

/**
 * 插屏的Ad触发的回调
 * 例如：素材曝光回调
 */
public class InteractionAdListener implements InterstitialAd.InterstitialAdInteractionListener {
    public final InteractionAdShower shower;

    public InteractionAdListener(InteractionAdShower shower) {
        this.shower = shower;
    }

    @Override
    public void onAdClick() { // 广告点击
        ReaperLog.debugLogTagged(MIMOSDKWrapper.getTag(), "requestInteractionExpressAd onAdClick");
        // The click event below is reported whether or not the app listener exists.
        if (shower.callback.loadListener.listener != null) {
            TaskExecutor.runOnUiThread(new InteractionAdClickNotifier(this));
        } else {
            ReaperLog.debugLogTagged(MIMOSDKWrapper.getTag(), "listener is null, not reaper_callback onAdClicked. uuid: " + shower.callback.loadListener.adInfo.getUuid());
        }
        AdClickEvent clickEvent = new AdClickEvent();
        clickEvent.adInfo = shower.callback.loadListener.adInfo;
        clickEvent.source = 1;
        AdResultReporter.getInstance().report(shower.callback.loadListener.requester.wrapper.context, clickEvent);
    }

    @Override
    public void onAdClosed() { // 广告关闭
        ReaperLog.debugLogTagged(MIMOSDKWrapper.getTag(), "requestInteractionExpressAd onADClosed");
        // The notifier is only queued, so the SDK ad is destroyed below before the app's
        // onAdClosed runs; the notifier reads only wrapper objects, not the SDK ad.
        if (shower.callback.loadListener.listener != null) {
            TaskExecutor.runOnUiThread(new InteractionAdClosedNotifier(this));
        } else {
            ReaperLog.debugLogTagged(MIMOSDKWrapper.getTag(), "listener is null, not reaper_callback onAdClosed. uuid: " + shower.callback.loadListener.adInfo.getUuid());
        }
        //释放广告
        shower.callback.loadListener.interstitialAd.destroy();
    }

    @Override
    public void onAdShow() { // 广告开始展示
        ReaperLog.debugLogTagged(MIMOSDKWrapper.getTag(), "requestInteractionExpressAd onAdShow");

        if (shower.callback.loadListener.listener != null) {
            TaskExecutor.runOnUiThread(new InteractionAdShowNotifier(this));
        } else {
            ReaperLog.debugLogTagged(MIMOSDKWrapper.getTag(), "listener is null, not reaper_callback onAdShow. uuid: " + shower.callback.loadListener.adInfo.getUuid());
        }

        AdShowEvent event = new AdShowEvent();
        event.adInfo = shower.callback.loadListener.adInfo;
        event.source = 1;
        // Stamps the show time on the event before it is reported.
        event.recordShowTime();
        AdResultReporter.getInstance().report(shower.callback.loadListener.requester.wrapper.context, event);
    }

    @Override
    public void onRenderFail(int i, String msg) {
        ReaperLog.debugLogTagged(MIMOSDKWrapper.getTag(), "requestInteractionExpressAd onRenderFail");
        // Unlike the other events, a missing listener here is not logged.
        if (shower.callback.loadListener.listener != null) {
            TaskExecutor.runOnUiThread(new InteractionRenderFailNotifier(this, msg, i));
        }
        // The cache event measures from the render start time inherited by the callback's base
        // class, and its error fields are left empty.
        AdCacheEvent cacheEvent = new AdCacheEvent(shower.callback.selfCallback.getStartRenderTime(),
                shower.callback.loadListener.adInfo);
        cacheEvent.setErrorInfo("", "");
        AdResultReporter.getInstance().report(shower.callback.loadListener.requester.wrapper.context, cacheEvent);
    }

    @Override
    public void onVideoEnd() {
        // Video lifecycle events only log; nothing is forwarded or reported.
        ReaperLog.debugLogTagged(MIMOSDKWrapper.getTag(), "requestInteractionExpressAd onVideoEnd");
    }

    @Override
    public void onVideoPause() {
        ReaperLog.debugLogTagged(MIMOSDKWrapper.getTag(), "requestInteractionExpressAd onVideoPause");
    }

    @Override
    public void onVideoResume() {
        ReaperLog.debugLogTagged(MIMOSDKWrapper.getTag(), "requestInteractionExpressAd onVideoResume");
    }

    @Override
    public void onVideoStart() {
        ReaperLog.debugLogTagged(MIMOSDKWrapper.getTag(), "requestInteractionExpressAd onVideoStart");
    }
}
