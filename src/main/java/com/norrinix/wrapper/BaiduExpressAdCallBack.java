/*
 * Wraps one Baidu ExpressResponse behind the loader's NativeExpressAdCallBack, so the host can
 * render it, fetch its view, check its validity and settle bidding. BaiduExpressAdLoadListener
 * creates one per loaded response and hands this same object to the dislike, close and interaction
 * listeners, so every later event reaches the host carrying it. renderView starts the SDK render,
 * and its result arrives in BaiduExpressInteractionListener, which also writes the final height
 * into the shared layoutParams. getExpressAdView wraps the SDK view in a GdtFrameLayout and
 * reports a display event, while win and loss notices go straight to the response as strings.
 */
package com.norrinix.wrapper;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.mobads.sdk.api.ExpressResponse;
import com.norrinix.AdDisplayEvent;
import com.norrinix.AdInfo;
import com.norrinix.AdResultReporter;
import com.norrinix.LossReasonMapper;
import com.norrinix.ReaperLog;
import com.norrinix.loader.AdInfoBase;
import com.norrinix.loader.listener.NativeExpressAdCallBack;
import com.norrinix.loader.listener.OnDislikeListener;
import com.norrinix.loader.view.GdtFrameLayout;

/**
 * Adapts one Baidu ExpressResponse to the loader's NativeExpressAdCallBack. layoutParams is the
 * same object that InteractionListener resizes on render success, so a view fetched after that
 * gets the computed height.
 */
public class BaiduExpressAdCallBack extends NativeExpressAdCallBack {

    /**
     * loadListener gives access to the requester, its wrapper context and the host listener, and
     * expressResponse is the SDK object that every call delegates to.
     */
    public final BaiduExpressAdLoadListener loadListener;
    public final AdInfoBase adInfoBase;
    public final ExpressResponse expressResponse;
    public final AdInfo adInfo;
    public final FrameLayout.LayoutParams layoutParams;

    /**
     * All arguments come from onNativeLoad for a single response: its load listener, an AdInfoBase
     * set from adInfo, and layout params whose width is already converted to pixels.
     */
    public BaiduExpressAdCallBack(BaiduExpressAdLoadListener loadListener, AdInfoBase adInfoBase, ExpressResponse expressResponse,
            AdInfo adInfo, FrameLayout.LayoutParams layoutParams) {
        this.loadListener = loadListener;
        this.adInfoBase = adInfoBase;
        this.expressResponse = expressResponse;
        this.adInfo = adInfo;
        this.layoutParams = layoutParams;
    }

    @Override
    public View getExpressAdView() {
        ReaperLog.debugLogTagged(BaiduSDKWrapper.getTag(), "requestExpressFeedAd nativeExpressAdCallBack.getExpressAdView");

        // A destroyed callback returns null before any display event is reported. Otherwise every
        // call reports a display event, before the view is built.
        if (isDestroyed()) {
            ReaperLog.debugLogTagged(BaiduSDKWrapper.getTag(),"requestExpressFeedAd nativeExpressAdCallBack.getExpressAdView isDestroyed, return null.");
            return null;
        }

        //上报广告展示事件
        AdResultReporter.getInstance().report(loadListener.requester.wrapper.context, new AdDisplayEvent(adInfo));

        // The logged height is the current shared value, so it reads as WRAP_CONTENT until
        // onAdRenderSuccess has run for this response.
        ReaperLog.debugLogTagged(BaiduSDKWrapper.getTag(), "requestExpressFeedAd nativeExpressAdCallBack.getExpressAdView layoutParams.width: " + layoutParams.width + ", layoutParams.height:" +
                layoutParams.height );

        //将百度广告视图包装到GdtFrameLayout中
        View expressAdView = expressResponse.getExpressAdView();
        // Each call creates a new wrapper layout, using a context derived from the activity
        // captured at load time.
        GdtFrameLayout layout = new GdtFrameLayout(loadListener.requester.wrapper.getContext(loadListener.activity));
        //增加监听获取activity上下文，绑定到广告
        layout.setOnAttachedToWindowListener(new BaiduExpressAttachListener(this, layout));
        // The width is fixed in pixels. The height stays WRAP_CONTENT until render success
        // replaces it.
        layout.addView(expressAdView, layoutParams);

        // Callers get the wrapper rather than the SDK view, and the attach listener on the wrapper
        // binds the hosting Activity later.
        return layout;
    }

    @Override
    public boolean isAdValidity() {
        // Validity is decided by the SDK response alone.
        return expressResponse.isAdAvailable();
    }

    @Override
    public AdInfoBase getAdInfo() {
        ReaperLog.debugLogTagged(BaiduSDKWrapper.getTag(), "requestExpressFeedAd nativeExpressAdCallBack.getAdInfo");
        // Returns the same AdInfoBase instance on every call, the one built in onNativeLoad from
        // this response's AdInfo.
        return adInfoBase;
    }

    @Override
    public String getUUID() {
        ReaperLog.debugLogTagged(BaiduSDKWrapper.getTag(), "requestExpressFeedAd nativeExpressAdCallBack.getUUID");
        // The UUID is read through adInfoBase rather than through the adInfo field.
        return adInfoBase.getUuid();
    }

    @Override
    public void releaseAd() {
        ReaperLog.debugLogTagged(BaiduSDKWrapper.getTag(), "requestExpressFeedAd nativeExpressAdCallBack.releaseAd");
        if (isDestroyed()) {
            ReaperLog.debugLogTagged(BaiduSDKWrapper.getTag(), "requestExpressFeedAd nativeExpressAdCallBack.releaseAd isDestroyed ignore");
            return;
        }
    }

    @Override
    public void sendLossNotification(int winnerPrice, int reason, String adnId) {
        ReaperLog.debugLogTagged(BaiduSDKWrapper.getTag(), "requestExpressFeedAd#sendLossNotification price: " + winnerPrice + ", reason: " + reason + ", adnId: " + adnId);
        // Only the loss reason is forwarded, translated for this channel. The price and adnId are
        // only logged.
        expressResponse.biddingFail(String.valueOf(LossReasonMapper.mapLossReason(loadListener.requester.wrapper.getChannel(), reason)));
    }

    @Override
    public void sendWinNotification(int price, int secondPrice) {
        // The price is only logged, and Baidu gets secondPrice alone.
        ReaperLog.debugLogTagged(BaiduSDKWrapper.getTag(), "requestExpressFeedAd#sendWinNotification price: " + price + ", secondPrice: " + secondPrice);
        // Baidu receives the second price, or an empty string when it is zero or negative. For
        // example, 0 sends "" and 850 sends "850".
        String realPrice = (secondPrice > 0 ? String.valueOf(secondPrice) : "");
        expressResponse.biddingSuccess(realPrice );
    }

    @Override
    public void renderView() {
        ReaperLog.debugLogTagged(BaiduSDKWrapper.getTag(), "requestExpressFeedAd nativeExpressAdCallBack.renderView");

        // Rendering is skipped once destroyed. Render results are reported by InteractionListener,
        // not returned here.
        if (isDestroyed()) {
            ReaperLog.debugLogTagged(BaiduSDKWrapper.getTag(), "requestExpressFeedAd nativeExpressAdCallBack.render isDestroyed ignore");
            return;
        }
        expressResponse.render();
    }

    @Override
    public void setDislikeContext(Activity activity) {
        // Same as passing no dislike listener.
        setDislikeContext(activity, null);
    }

    @Override
    public void setDislikeContext(Activity activity, OnDislikeListener onDislikeListener) {
        // Neither the activity nor onDislikeListener is stored, and dislike events reach the host
        // through BaiduExpressDislikeListener, which is set at load.
        ReaperLog.debugLogTagged(BaiduSDKWrapper.getTag(), "requestExpressFeedAd nativeExpressAdCallBack#setDislikeContext");
        if (isDestroyed()) {
            ReaperLog.debugLogTagged(BaiduSDKWrapper.getTag(), "requestExpressFeedAd nativeExpressAdCallBack.setDislikeContext isDestroyed ignore");
            return;
        }
    }
}
