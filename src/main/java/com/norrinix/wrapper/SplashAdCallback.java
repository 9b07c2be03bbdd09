/*
 * Receives the hot-splash SDK's callbacks for one splash request and turns them into listener
 * calls, loader results and reported events. A failure retries while the requester's canRetry()
 * allows it, and otherwise reports the load failure. On ready, a positive eCPM becomes the bidding
 * price, and the AdInfo is registered and handed to the AdLoadCallback. Click, show and dismiss
 * callbacks post UI tasks only when a listener exists, but click and show events are reported
 * either way.
 */
package com.norrinix.wrapper;

import android.app.Activity;

import com.norrinix.AdClickEvent;
import com.norrinix.AdInfo;
import com.norrinix.AdLoadHelper.AdLoadCallback;
import com.norrinix.AdResultReporter;
import com.norrinix.AdLossEvent;
import com.norrinix.AdShowEvent;
import com.norrinix.LossReasonMapper;
import com.norrinix.ReaperLog;
import com.norrinix.TaskExecutor;
import com.norrinix.loader.listener.SplashAdListener;
import com.norrinix.wrapper.OPPOSDKWrapper.OPPOAdRequester;
import com.heytap.msp.mobad.api.listener.IHotSplashListener;

/**
 * 开屏广告请求和展示的回调。
 */
public class SplashAdCallback implements IHotSplashListener {

    public final OPPOAdRequester requester;
    public final AdInfo adInfo;
    public final Activity activity;
    public final AdLoadCallback loadCallback;
    public final SplashAdListener listener;

    /**
     * Set to true by onAdReady and never reset. onAdFailed reads it so that a failure after the ad
     * was ready still dismisses the splash.
     */
    public boolean splashAdLoaded;

    public SplashAdCallback(OPPOAdRequester requester, AdInfo adInfo, Activity activity,
                            AdLoadCallback loadCallback, SplashAdListener listener) {
        this.requester = requester;
        this.adInfo = adInfo;
        this.activity = activity;
        this.loadCallback = loadCallback;
        this.listener = listener;
    }

    /**
     * Posts the dismissal to the UI thread. With a null listener only a log line is written, and
     * if adInfo is also null, nothing happens.
     */
    private void notifyDismiss(SplashAdListener listener, AdInfo adInfo) {
        if (listener != null) {
            TaskExecutor.runOnUiThread(new SplashDismissTask(this, listener, adInfo));
        } else {
            if (adInfo != null) {
                ReaperLog.debugLogTagged(OPPOSDKWrapper.getTag(), "listener is null, not reaper_callback onSplashAdDismiss. uuid: " + adInfo.getUuid());
            }
        }
    }

    /**
     * 广告点击
     */
    @Override
    public void onAdClick() {
        ReaperLog.debugLogTagged(OPPOSDKWrapper.getTag(), "onADClicked. uuid: " + adInfo.getUuid());
        if (listener != null) {
            TaskExecutor.runOnUiThread(new SplashClickTask(this));
        } else {
            ReaperLog.debugLogTagged(OPPOSDKWrapper.getTag(), "listener is null, not reaper_callback onSplashAdClick. uuid: " + adInfo.getUuid());
        }
        AdClickEvent event = new AdClickEvent();
        event.adInfo = adInfo;
        // Type 1 is set on both the click and the show events sent from this callback.
        event.type = 1;
        AdResultReporter.getInstance().report(requester.getWrapper().context, event);
    }

    /**
     * 广告关闭
     */
    @Override
    public void onAdDismissed() {
        notifyDismiss(listener, adInfo);
    }

    /**
     * 广告加载失败
     *
     * @param errorNo 错误码
     * @param msg     错误信息
     */
    @Override
    public void onAdFailed(int errorNo, String msg) {
        // Marks the requester as answered before the retry or failure path runs.
        requester.responded = true;
        ReaperLog.debugLogTagged(OPPOSDKWrapper.getTag(), "onNoAD has response " + requester.responded);
        if (splashAdLoaded) {
            ReaperLog.debugLogTagged(OPPOSDKWrapper.getTag(), "mSplashAdLoaded bt onNoAD");
            notifyDismiss(listener, adInfo);
        }
        // A retry starts a new request instead of reporting the failure, and the loader hears
        // about the error only when no retry is allowed.
        if (requester.canRetry()) {
            requester.retry();
        } else {
            ReaperLog.debugLogTagged(OPPOSDKWrapper.getTag(), "onNoAD. uuid: " + adInfo.getUuid() + ", errorCode:" + errorNo + ", errorMsg:" + msg);
            requester.onAdLoadFailedCallback(activity, errorNo, msg);
        }
    }

    /**
     * 广告渲染成功
     */
    @Override
    public void onAdReady() {
        ReaperLog.debugLogTagged(OPPOSDKWrapper.getTag(), "onSplashRenderSuccess");
        splashAdLoaded = true;
        requester.responded = true;
        // canRetry() is read once before onLoadSuccess runs, so the loss notice and the delivery
        // branch below both follow that single answer.
        boolean priceFirst = requester.canRetry();
        if (priceFirst) {
            requester.onLoadSuccess();
        }
        final int e = requester.ad.getECPM();
        ReaperLog.debugLogTagged(OPPOSDKWrapper.getTag(), "requestSplashAd onAdReady. ECPM: " + e);
        // A zero or negative eCPM leaves the bidding price unset and sends no loss notice. For
        // example, e = 350 with priceFirst true sets the price to 350 and sends a loss with code
        // 101 at 350.
        if (e > 0) {
            adInfo.setBiddingPrice(e);
            if (priceFirst) {
                ReaperLog.debugLogTagged(OPPOSDKWrapper.getTag(), "requestSplashAd onAdReady. sendLossNotification ECPM: " + e);
                requester.ad.notifyRankLoss(LossReasonMapper.toLossReason(requester.getWrapper().getAdSource(), 101), "", e);
                AdResultReporter.getInstance().report(requester.getWrapper().context, new AdLossEvent(adInfo, 101));
            }
        }
        // The AdInfo is registered and added to the callback before either delivery path, so the
        // delivered result already contains it.
        new SplashAdInfoRegister(this).registerAdInfo(adInfo);
        loadCallback.addAdInfo(adInfo);
        // When retries are possible the requester decides how to deliver the result; otherwise the
        // load is marked succeeded and the result goes straight to the loader.
        if (priceFirst) {
            requester.notifyLoadResult(loadCallback);
        } else {
            loadCallback.setSucceed(true);
            requester.adLoader.onResponse(activity, loadCallback.getResult());
        }
    }

    /**
     * 广告展示
     */
    @Override
    public void onAdShow(String placementId) {
        ReaperLog.debugLogTagged(OPPOSDKWrapper.getTag(), "onAdShow. uuid: " + adInfo.getUuid());
        if (listener != null) {
            TaskExecutor.runOnUiThread(new SplashShowTask(this));
        } else {
            ReaperLog.debugLogTagged(OPPOSDKWrapper.getTag(), "listener is null, not reaper_callback onSplashAdShow. uuid: " + adInfo.getUuid());
        }
        AdShowEvent event = new AdShowEvent();
        event.adInfo = adInfo;
        event.type = 1;
        // Only show events call prepare() before they are reported.
        event.prepare();
        AdResultReporter.getInstance().report(requester.getWrapper().context, event);
    }
}
