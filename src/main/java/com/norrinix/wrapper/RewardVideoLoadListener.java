/*
 * Receives the Mimo SDK's load outcomes for one rewarded video request and passes them on to the
 * requester and the host callbacks. Request success records the load time, reads the ECPM, builds
 * a RewardVideoCallback around this object and then either feeds the compare flow or reports the
 * load result. The cache-ready signal can arrive before or after request success, so the cached
 * flag and dispatchCached let the host notification happen once the callback exists.
 */
package com.norrinix.wrapper;

import android.app.Activity;

import com.norrinix.AdCacheEvent;
import com.norrinix.AdInfo;
import com.norrinix.AdLoadHelper;
import com.norrinix.AdLossEvent;
import com.norrinix.AdResultReporter;
import com.norrinix.ReaperLog;
import com.norrinix.loader.listener.RewardedVideoAdListener;
import com.norrinix.loader.listener.SimpleRewardVideoCallBack;
import com.miui.zeus.mimo.sdk.RewardVideoAd;

public class RewardVideoLoadListener implements RewardVideoAd.RewardVideoLoadListener {
    public final MIMOSDKWrapper.InterstitialAdRequester requester;
    public final RewardVideoAd ad;
    public final AdInfo adInfo;
    public final RewardedVideoAdListener listener;
    public final AdLoadHelper.AdLoadCallback adLoadCallback;
    public final Activity activity;
    /**
     * Set in onAdRequestSuccess and carried into the cache event, so it stays 0 if the cache
     * signal comes first.
     */
    public long loadTime;
    public boolean cached;
    /**
     * Null until onAdRequestSuccess runs, so an early dispatchCached skips the host notification
     * and only reports the cache event.
     */
    public SimpleRewardVideoCallBack cacheCallback;
    /** The same ad and host listener under the names the reward callbacks read them by. */
    public final RewardVideoAd rewardVideoAd;
    public final RewardedVideoAdListener rewardListener;

    public RewardVideoLoadListener(MIMOSDKWrapper.InterstitialAdRequester requester, RewardVideoAd ad, AdInfo adInfo,
                                   RewardedVideoAdListener listener, AdLoadHelper.AdLoadCallback adLoadCallback,
                                   Activity activity) {
        this.requester = requester;
        this.ad = ad;
        this.adInfo = adInfo;
        this.listener = listener;
        this.adLoadCallback = adLoadCallback;
        this.activity = activity;
        this.rewardVideoAd = ad;
        this.rewardListener = listener;
    }

    @Override
    public void onAdLoadSuccess() {
        cached = true;
        ReaperLog.i(MIMOSDKWrapper.getTag(), "requestRewardVideoAd onRewardVideoCached");
        dispatchCached();
    }

    /**
     * Called from both the cache and request-success paths, so the host learns of the cached video
     * whichever SDK callback comes last.
     */
    private void dispatchCached() {
        if (listener == null) {
            ReaperLog.i(MIMOSDKWrapper.getTag(), "listener is null, not reaper_callback onRewardVideoCached.");
        } else {
            if (cacheCallback != null) {
                cacheCallback.setRewardVideoCached(listener);
            }
        }

        AdCacheEvent cacheEvent = new AdCacheEvent(loadTime, adInfo);
        AdResultReporter.getInstance().report(requester.wrapper.context, cacheEvent);
    }

    @Override
    public void onAdLoadFailed(int errorCode, String errorMsg) {
        ReaperLog.e(MIMOSDKWrapper.getTag(), "requestRewardVideoAd onAdLoadFailed, code : " + errorCode + ", message : " + errorMsg);
        // Marked finished before branching, so the requester sees the request as done on both the
        // compare and plain failure paths.
        requester.requestFinished = true;
        if (requester.isCompareMode()) {
            requester.handleCompareFailure();
        } else {
            requester.onAdLoadFailedCallback(activity, errorCode, errorMsg);
        }
    }

    @Override
    public void onAdRequestSuccess() {
        requester.requestFinished = true;
        loadTime = System.currentTimeMillis();
        boolean retryIfLose = requester.isCompareMode();
        if (retryIfLose) {
            requester.onCompareResponse();
        }
        // ECPM from the media extra info, 0 when absent
        int ecpm = MIMOSDKWrapper.parseEcpm(requester.wrapper, ad.getMediaExtraInfo(), 0);
        ReaperLog.i(MIMOSDKWrapper.getTag(), "requestRewardVideoAd onADLoad. ECPM: " + ecpm);
        // A missing or zero ECPM leaves the bidding price unset and sends no loss event.
        if (ecpm > 0) {
            adInfo.setBiddingPrice(ecpm);
            // In compare mode the platform is told of the loss right away
            if (retryIfLose) {
                ReaperLog.i(MIMOSDKWrapper.getTag(), "requestRewardVideoAd onADLoad. " +
                        "sendLossNotification ECPM: " + ecpm);
                AdLossEvent lossEvent = new AdLossEvent(adInfo, 101);
                AdResultReporter.getInstance().report(requester.wrapper.context, lossEvent);
            }
        }

        cacheCallback = new RewardVideoCallback(this);
        cacheCallback.registerAdInfo(adInfo);

        // Covers the case where onAdLoadSuccess fired before this method: dispatch is repeated now
        // that cacheCallback is set.
        if (cached) {
            dispatchCached();
        }
        adLoadCallback.addAdInfo(adInfo);
        // In compare mode the requester decides the outcome; otherwise success is flagged and the
        // result goes straight to the request callback.
        if (retryIfLose) {
            requester.onCompareSuccess(adLoadCallback);
        } else {
            adLoadCallback.setSucceed(true);
            requester.requestCallback.onAdLoaded(activity, adLoadCallback.getResult());
        }
    }


}
