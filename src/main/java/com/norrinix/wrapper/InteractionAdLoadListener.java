/*
 * Tracks one interstitial request from the SDK's load callbacks through to the mediation layer.
 * onAdRequestSuccess marks the requester as responded, records any positive eCPM, wraps the ad in
 * an InteractionAdCallback, and completes either the bidding path or the plain request path.
 * onAdLoadFailed marks the requester as responded and fails the matching path. The adLoaded,
 * renderRequested and successNotified flags, which InteractionAdCallback.renderView shares, make
 * render success fire once, after both loading and a render request, in either order.
 */
package com.norrinix.wrapper;

import android.app.Activity;

import com.norrinix.AdInfo;
import com.norrinix.AdLoader;
import com.norrinix.AdLossEvent;
import com.norrinix.AdResultReporter;
import com.norrinix.ReaperLog;
import com.norrinix.TaskExecutor;
import com.norrinix.loader.AdInfoBase;
import com.norrinix.loader.listener.InteractionExpressAdCallBack;
import com.norrinix.loader.listener.InteractionExpressAdListener;
import com.miui.zeus.mimo.sdk.InterstitialAd;

/**
 * 插屏广告的加载监听器，包含了是否加载成功和加载失败
 */
public class InteractionAdLoadListener implements InterstitialAd.InterstitialAdLoadListener {

    public final Activity activity;
    public final AdInfo adInfo;
    public final AdLoader.AdLoadCallback loadCallback;
    public final InteractionExpressAdListener listener;
    public final MIMOSDKWrapper.InterstitialAdRequester requester;
    public final InterstitialAd interstitialAd;

    /**
     * Null until onAdRequestSuccess; while it is null, onAdLoadSuccess does nothing beyond setting
     * adLoaded.
     */
    public InteractionExpressAdCallBack interactionCallback;

    /**
     * adLoaded is set by onAdLoadSuccess and renderRequested by renderView; successNotified keeps
     * notifyRenderSuccess from running twice.
     */
    public boolean adLoaded;
    public boolean renderRequested;
    public boolean successNotified;

    public InteractionAdLoadListener(MIMOSDKWrapper.InterstitialAdRequester requester, InteractionExpressAdListener listener,
                                     InterstitialAd interstitialAd, AdInfo adInfo, AdLoader.AdLoadCallback callback, Activity activity) {
        this.requester = requester;
        this.listener = listener;
        this.interstitialAd = interstitialAd;
        this.adInfo = adInfo;
        this.loadCallback = callback;
        this.activity = activity;
        this.adLoaded = false;
        this.renderRequested = false;
        this.successNotified = false;
    }

    @Override
    public void onAdLoadFailed(int i, String msg) {
        ReaperLog.debugLogTagged(MIMOSDKWrapper.getTag(), "requestInteractionExpressAd onError : code : " + i + " ,message : " + msg);

        requester.responded = true;
        // Bidding requests report failure through the bidding hook; other requests report through
        // the request callback with the SDK's code and message.
        if (requester.isBidding()) {
            requester.onBiddingFailed();
        } else {
            requester.onAdRequestFailedCallback(activity, "AD_LOAD_FAILED_ON_TIME", String.valueOf(i), msg);
        }
    }

    @Override
    public void onAdLoadSuccess() {//插屏预加载完成回调
        ReaperLog.debugLogTagged(MIMOSDKWrapper.getTag(), "requestNewInsertExpress onFullScreenVideoCached onAdLoadSuccess");
        adLoaded = true;
        // If this runs before onAdRequestSuccess, adLoaded stays true, so a later renderView still
        // renders.
        if (interactionCallback == null) {
            ReaperLog.debugLogTagged(MIMOSDKWrapper.getTag(), "requestNewInsertExpress interactionExpressAdCallBack is null, ignore onRenderSuccess");
            return;
        }
        // Example: if renderView ran first, it set renderRequested while adLoaded was false, so
        // nothing happened until this line fires the render; if loading came first, renderView
        // fires it instead.
        if (renderRequested) {
            renderIfReady(this);
        }
    }

    public static void renderIfReady(InteractionAdLoadListener listener) {
        listener.notifyRenderSuccess();
    }

    private void notifyRenderSuccess() {
        // Both paths can reach here, and this flag makes the notice fire only once.
        if (successNotified) {
            return;
        }
        successNotified = true;
        if (listener != null) {
            TaskExecutor.runOnUiThread(new InteractionRenderSuccessNotifier(this));
        } else {
            ReaperLog.debugLogTagged(MIMOSDKWrapper.getTag(), "requestNewInsertExpress listener is null, not reaper_callback onRenderSuccess.");
        }
    }

    @Override
    public void onAdRequestSuccess() {

        requester.responded = true;
        boolean isBidding = requester.isBidding();
        if (isBidding) {
            requester.onBiddingReceived();
        }
        //从接口中获取ECPM
        int ecpmFromAdResponse = MIMOSDKWrapper.parseEcpm(requester.wrapper, interstitialAd.getMediaExtraInfo(), 0);

        ReaperLog.debugLogTagged(MIMOSDKWrapper.getTag(), "requestInteractionExpressAd onADReceive. ECPM: " + ecpmFromAdResponse);
        // A value that is not positive, such as 0, leaves the AdInfo's bidding price unchanged and
        // sends no loss event.
        if (ecpmFromAdResponse > 0) {
            adInfo.setBiddingPrice(ecpmFromAdResponse);
            if (isBidding) {
                ReaperLog.debugLogTagged(MIMOSDKWrapper.getTag(), "requestInteractionExpressAd onADReceive. sendLossNotification ECPM: " + ecpmFromAdResponse);
                AdResultReporter.getInstance().report(requester.wrapper.context, new AdLossEvent(adInfo, 101));
            }
        }

        //封装成插屏回调对象
        AdInfoBase adInfoBase = new AdInfoBase();
        // The callback gets its own AdInfoBase, filled from adInfo through setParams, which its
        // getAdInfo and getUUID then return.
        adInfoBase.setParams(adInfo);

        interactionCallback = new InteractionAdCallback(this, adInfoBase);
        interactionCallback.registerAdInfo(adInfo);

        // The ad info is added before either completion path runs, so the result handed out
        // includes it.
        loadCallback.addAdInfo(adInfo);
        // Bidding requests pass the load callback to the bidding flow; other requests are marked
        // succeeded and reported directly with the load callback's result.
        if (isBidding) {
            requester.onBiddingSuccess(loadCallback);
        } else {
            loadCallback.setSucceeded(true);
            requester.requestCallback.onSuccess(activity, loadCallback.getResult());
        }
    }
}
