/*
 * Receives the render, click and exposure events of one Baidu express response and sends each out
 * two ways. A UI-thread runnable calls the host listener when one is set, and a report to
 * AdResultReporter is sent either way. One instance is created per response in onNativeLoad and
 * holds that response's callback and AdInfo. On render success it first rewrites the height in the
 * layout params shared with BaiduExpressAdCallBack, so the view returned by getExpressAdView
 * scales to the container width.
 */
package com.norrinix.wrapper;

import android.view.View;
import android.widget.FrameLayout;

import com.baidu.mobads.sdk.api.ExpressResponse;
import com.norrinix.AdCacheEvent;
import com.norrinix.AdClickEvent;
import com.norrinix.AdInfo;
import com.norrinix.AdResultReporter;
import com.norrinix.AdShowEvent;
import com.norrinix.ReaperLog;
import com.norrinix.TaskExecutor;
import com.norrinix.loader.listener.NativeExpressAdCallBack;

/**
 * Turns Baidu render, click and exposure events into UI-thread loader callbacks plus reports.
 * width is the container's pixel width, and layoutParams is shared with BaiduExpressAdCallBack.
 */
public class BaiduExpressInteractionListener implements ExpressResponse.ExpressInteractionListener {

    /**
     * Used to reach the host listener and the requester's wrapper context, which every report
     * uses.
     */
    public final BaiduExpressAdLoadListener loadListener;
    /**
     * The object handed to the host in every callback, and the source of the start render time
     * used in the render reports.
     */
    public final NativeExpressAdCallBack callBack;
    public final AdInfo adInfo;
    public final FrameLayout.LayoutParams layoutParams;
    /**
     * The pixel width from dp2px in onNativeLoad, used as the target width when the height is
     * computed.
     */
    public final int width;

    public BaiduExpressInteractionListener(BaiduExpressAdLoadListener loadListener, NativeExpressAdCallBack callBack, AdInfo adInfo, FrameLayout.LayoutParams layoutParams, int width) {
        this.loadListener = loadListener;
        this.callBack = callBack;
        this.adInfo = adInfo;
        this.layoutParams = layoutParams;
        this.width = width;
    }

    /**
     * 广告曝光事件
     */
    @Override
    public void onAdExposed() {
        ReaperLog.debugLogTagged(BaiduSDKWrapper.getTag(), "requestExpressFeedAd onADExposed");
        // The show event below is reported even when no listener is set; only the callback is
        // skipped.
        if (loadListener.listener != null) {
            // The runnable reads this listener's fields when it runs on the UI thread, so only
            // this reference is passed.
            TaskExecutor.runOnUiThread(new BaiduExpressExposureCallbackRunnable(this));
        } else {
            ReaperLog.debugLogTagged(BaiduSDKWrapper.getTag(), "requestExpressFeedAd onADExposed listener is null, "
                    + "not reaper_callback onAdShow. uuid: " + adInfo.getUuid());
        }

        //上报广告展示事件
        AdShowEvent adShowEvent = new AdShowEvent();
        adShowEvent.adInfo = adInfo;
        adShowEvent.eventType = 1;
        adShowEvent.markSuccess();
        AdResultReporter.getInstance().report(loadListener.requester.wrapper.context, adShowEvent);
    }

    @Override
    public void onAdUnionClick() {
        // Union clicks are only logged, with no host callback and no click report.
        ReaperLog.debugLogTagged(BaiduSDKWrapper.getTag(), "requestExpressFeedAd onAdUnionClick");
    }

    /**
     * 广告点击事件
     */
    @Override
    public void onAdClick() {
        ReaperLog.debugLogTagged(BaiduSDKWrapper.getTag(), "requestExpressFeedAd onAdClick");
        // The click report below is sent whether or not a listener is set.
        if (loadListener.listener != null) {
            // 回调外部点击事件
            TaskExecutor.runOnUiThread(new BaiduExpressClickCallbackRunnable(this));
        } else {
            ReaperLog.debugLogTagged(BaiduSDKWrapper.getTag(), "requestExpressFeedAd onAdClick listener is null, "
                    + "not reaper_callback onAdClicked. uuid: " + adInfo.getUuid());
        }

        // 上报广告点击事件
        AdClickEvent adClickEvent = new AdClickEvent();
        // Unlike the show event, the click event is reported without a markSuccess call.
        adClickEvent.adInfo = adInfo;
        adClickEvent.eventType = 1;
        AdResultReporter.getInstance().report(loadListener.requester.wrapper.context, adClickEvent);
    }

    /**
     * 渲染失败时调用
     */
    @Override
    public void onAdRenderFail(View view, String msg, int code) {
        ReaperLog.debugLogTagged(BaiduSDKWrapper.getTag(), "requestExpressFeedAd onAdRenderFail msg: " + msg + " , code: " + code);
        if (loadListener.listener != null) {
            TaskExecutor.runOnUiThread(new BaiduExpressRenderFailCallbackRunnable(this, msg, code));
        } else {
            // The fail report below is still sent when there is no listener.
            ReaperLog.debugLogTagged(BaiduSDKWrapper.getTag(), "listener is null, not reaper_callback onRenderFail. uuid: " + adInfo.getUuid());
        }

        //上报渲染失败事件
        AdCacheEvent adCacheEvent = new AdCacheEvent(callBack.getStartRenderTime(), adInfo);
        // The render duration is measured from the callback's start render time, and the SDK code
        // is stored as a string.
        adCacheEvent.setFailReason(msg, String.valueOf(code));
        AdResultReporter.getInstance().report(loadListener.requester.wrapper.context, adCacheEvent);
    }

    /**
     * 渲染成功时调用
     */
    @Override
    public void onAdRenderSuccess(View view, float width, float height) {
        // Here width and height are the SDK's rendered size, and the parameter width shadows the
        // field.
        ReaperLog.debugLogTagged(BaiduSDKWrapper.getTag(), "requestExpressFeedAd onAdRenderSuccess: " + width + ", " + height);


        // Keeps the rendered aspect ratio at the container width. this.width is the pixel width
        // and the parameter width is the rendered one. For example, 1080 * 240 / 360 = 720, with
        // fractions truncated.
        layoutParams.height = (int)( this.width * height / width);
        // The image size records the SDK's rendered size, not the scaled one.
        adInfo.setImgSize((int)width, (int)height);

        // The height is set before notifying, so a view fetched in onRenderSuccess already has it.
        if (loadListener.listener != null) {
            //render成功，通知外部调用方
            TaskExecutor.runOnUiThread(new BaiduExpressRenderSuccessCallbackRunnable(this));
        } else {
            // As on failure, the success report below is sent even when there is no listener.
            ReaperLog.debugLogTagged(BaiduSDKWrapper.getTag(), "listener is null, not reaper_callback onRenderSuccess. uuid: " + adInfo.getUuid());
        }

        //上报渲染成功事件
        AdCacheEvent adCacheEvent = new AdCacheEvent(callBack.getStartRenderTime(), adInfo);
        // Marked successful, while the fail path sets a fail reason instead.
        adCacheEvent.markSuccess();
        AdResultReporter.getInstance().report(loadListener.requester.wrapper.context, adCacheEvent);
    }
}
