/*
 * Turns the ad SDK's answer to a native feed ad request into the wrapper's AdInfo objects. On an
 * error it marks the requester finished, then either retries or reports failure. On a load with a
 * usable first ad it builds one AdInfo and one GroMoreFeedAdCallback per ad and adds each AdInfo
 * to the shared AdLoadCallback. It then reports success through the requester. The requester's
 * adLoadFinished flag and retry state are written here and read back by that requester.
 */
package com.norrinix.wrapper;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.norrinix.AdInfo;
import com.norrinix.AdLoadHelper;
import com.norrinix.AppMiitInfoImpl;
import com.norrinix.ReaperLog;
import com.norrinix.loader.policy.NativePolicy;

import java.util.List;

// 穿山甲 原生feed广告 Listener
public class FeedAdLoadListener implements TTAdNative.FeedAdListener {
    /**
     * Request owner whose finish flag, retry state and callbacks this listener drives; each
     * GroMoreFeedAdCallback also reaches it through this field.
     */
    public final GroMoreSDKWrapper.GroMoreAdRequester requester;
    public final Activity activity;
    public final NativePolicy policy;
    /**
     * Gathers every AdInfo built from one load; its result is what the direct success path hands
     * to onLoadSucceed.
     */
    public final AdLoadHelper.AdLoadCallback adLoadCallback;

    public FeedAdLoadListener(GroMoreSDKWrapper.GroMoreAdRequester requester, Activity activity,
                              NativePolicy policy, AdLoadHelper.AdLoadCallback adLoadCallback) {
        this.requester = requester;
        this.activity = activity;
        this.policy = policy;
        this.adLoadCallback = adLoadCallback;
    }

    @Override
    public void onError(int code, String message) {
        ReaperLog.errorTagged(GroMoreSDKWrapper.getTag(),
                "requestNativeFeedAd onError, code : " + code + " ,message : " + message);
        // Set before branching, so the requester sees the request as finished whether it retries
        // or fails.
        requester.adLoadFinished = true;
        // While a retry is allowed the error is not reported; failure reaches the callback only
        // once retries are no longer allowed.
        if (requester.isRetryAllowed()) {
            requester.retryRequest();
        } else {
            requester.onAdLoadFailedCallback(activity, code, message);
        }
    }

    @Override
    public void onFeedAdLoad(List<TTFeedAd> list) {
        requester.adLoadFinished = true;

        // A null list, an empty list or a null first element all count as no fill; later null
        // elements are not checked here.
        if (list == null || list.isEmpty() || list.get(0) == null) {
            requester.onNoAd(activity);
            return;
        }

        // When retry is still allowed, its state is cleared and the result goes through
        // requester.onLoaded instead of the direct success callback.
        boolean fromRetry = requester.isRetryAllowed();
        if (fromRetry) {
            requester.clearRetryState();
        }

        ReaperLog.debugLogTagged(GroMoreSDKWrapper.getTag(),
                "requestNativeFeedAd onFeedAdLoad adSize : " + list.size());
        for(TTFeedAd ttFeedAd : list) {
            ReaperLog.debugLogTagged(GroMoreSDKWrapper.getTag(),
                    "requestNativeFeedAd onFeedAdLoad ttFeedAd : " + ttFeedAd);
            AdInfo adInfo = requester.adRequest.createAdInfo();
            AppMiitInfoImpl appMiitInfo = null;
            // Interaction type 4 gets action type 2 and a fresh AppMiitInfoImpl for fillAdInfo to
            // fill; other ads keep a null appMiitInfo.
            if (4 == ttFeedAd.getInteractionType()) {
                // App广告
                adInfo.setActionType(2);
                appMiitInfo = new AppMiitInfoImpl();
            }
            GroMoreSDKWrapper.GroMoreAdRequester.fillAdInfo(requester, ttFeedAd, adInfo, appMiitInfo);
            // Every callback receives the whole list, so isNativeAdLoaded on any of them reflects
            // the full batch.
            GroMoreFeedAdCallback groMoreFeedAdCallback = new GroMoreFeedAdCallback(this, adInfo, ttFeedAd, list, appMiitInfo);
            groMoreFeedAdCallback.registerAdInfo(adInfo);
            adLoadCallback.addAdInfo(adInfo);
        }
        if (fromRetry) {
            requester.onLoaded(adLoadCallback);
        } else {
            adLoadCallback.setSucceed(true);
            requester.adCallback.onLoadSucceed(activity, adLoadCallback.getResult());
        }
    }
}
