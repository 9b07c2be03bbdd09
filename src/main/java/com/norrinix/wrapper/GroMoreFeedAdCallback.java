/*
 * Wraps one loaded feed ad as the native ad callback that callers use to render, query and settle
 * it. renderAdView creates a GdtFrameLayout and passes it, with the ad, policy and view binder, to
 * the requester's bindAdView. The layout is kept so that getAdView and negativeFeedback reach the
 * same view later. Win and loss notifications, feedback and release are forwarded to the TTFeedAd
 * held here. Rendering returns null once the callback is destroyed or the ad has been shown.
 */
package com.norrinix.wrapper;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.norrinix.AdInfo;
import com.norrinix.AppMiitInfoImpl;
import com.norrinix.Preconditions;
import com.norrinix.ReaperLog;
import com.norrinix.loader.NativeViewBinder;
import com.norrinix.loader.ReaperAppMiitInfo;
import com.norrinix.loader.listener.NativeAdRenderListener;
import com.norrinix.loader.listener.SimpleNativeAdCallBack;
import com.norrinix.loader.view.GdtFrameLayout;

import java.util.List;

public class GroMoreFeedAdCallback extends SimpleNativeAdCallBack {

    public final FeedAdLoadListener feedAdLoadListener;
    public final AdInfo adInfo;
    public final TTFeedAd ad;
    /**
     * The whole batch from one load, shared by every callback created for it.
     */
    public final List adList;
    public final AppMiitInfoImpl appMiitInfo;
    /**
     * Null until renderAdView gets past its checks; getAdView returns it as is.
     */
    public GdtFrameLayout gdtFrameLayout;

    public GroMoreFeedAdCallback(FeedAdLoadListener feedAdLoadListener, AdInfo adInfo, TTFeedAd ad, List adList, AppMiitInfoImpl appMiitInfo) {
        this.feedAdLoadListener = feedAdLoadListener;
        this.adInfo = adInfo;
        this.ad = ad;
        this.adList = adList;
        this.appMiitInfo = appMiitInfo;
    }

    @Override
    public View renderAdView(Context context, NativeViewBinder nativeViewBinder, NativeAdRenderListener listener) {
        ReaperLog.debugLogTagged(GroMoreSDKWrapper.getTag(), "requestNativeFeedAd renderAdView");
        Preconditions.checkNotNull(context, "context不能为null");
        Preconditions.checkNotNull(nativeViewBinder, "nativeViewBinder不能为null");

        // Destroyed or already shown ads render nothing, and the caller gets null instead of a
        // view.
        if (isDestroyed()) {
            ReaperLog.debugLogTagged(GroMoreSDKWrapper.getTag(), "requestNativeFeedAd renderAdView isDestroyed return null");
            return null;
        }

        if (isAdShown) {
            ReaperLog.debugLogTagged(GroMoreSDKWrapper.getTag(), "requestNativeFeedAd renderAdView isAdShown return null");
            return null;
        }
        // A new layout replaces any earlier one, so getAdView always returns the most recently
        // rendered view.
        gdtFrameLayout = new GdtFrameLayout(context);
        // This callback is passed along too, so bindAdView can report events back through it.
        GroMoreSDKWrapper.GroMoreAdRequester.bindAdView(feedAdLoadListener.requester, context, gdtFrameLayout, ad, feedAdLoadListener.policy,
                adInfo, nativeViewBinder, this, listener);
        return gdtFrameLayout;
    }

    @Override
    public View getAdView() {
        ReaperLog.debugLogTagged(GroMoreSDKWrapper.getTag(), "requestNativeAd#onADLoaded#getAdView gdtParent is null? " + (null == gdtFrameLayout));
        return gdtFrameLayout;
    }

    @Override
    public ReaperAppMiitInfo getAppMiitInfo() {
        return appMiitInfo;
    }

    @Override
    public boolean isAdValidity() {
        return isAdValidity(60);
    }

    @Override
    public synchronized boolean isNativeAdLoaded() {
        // Checks the shared batch, not this single ad, so it is true for every callback from a
        // non-empty load.
        return null != adList && adList.size() > 0;
    }

    @Override
    public void negativeFeedback() {
        // Uses getAdView, which is null if renderAdView never built a view.
        GroMoreSDKWrapper.GroMoreAdRequester.onNegativeFeedback(feedAdLoadListener.requester, getAdView(), adInfo, ad);
    }

    @Override
    public synchronized void releaseAd() {
        ReaperLog.debugLogTagged(GroMoreSDKWrapper.getTag(), "releaseAd nothing");
        // Frees the SDK ad object held here; the shared batch list is left untouched.
        ad.destroy();
    }

    @Override
    public synchronized void resumeVideo() {
        ReaperLog.debugLogTagged(GroMoreSDKWrapper.getTag(), "resumeVideo nothing");
    }

    @Override
    public void sendLossNotification(int price, int reason, String adnId) {
        ReaperLog.debugLogTagged(GroMoreSDKWrapper.getTag(), "requestNativeFeedAd#sendLossNotification. price: " + price + ", reason: " + reason + ", adnId: " + adnId);
        // The integer reason is passed as a string with a null third argument; adnId is only
        // logged.
        ad.loss(price, String.valueOf(reason), null);
    }

    @Override
    public void sendWinNotification(int price, int secondPrice) {
        ReaperLog.debugLogTagged(GroMoreSDKWrapper.getTag(), "requestNativeFeedAd#sendWinNotification. price: " + price + ", secondPrice: " + secondPrice);
        // The winning price is set on the ad first, then the win is reported with the second price
        // widened to double.
        ad.setPrice(price);
        ad.win((double) secondPrice);
    }

}
