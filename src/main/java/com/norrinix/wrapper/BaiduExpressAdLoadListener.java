/*
 * Handles the outcome of one Baidu express feed request and turns each returned ExpressResponse
 * into an ad the loader can hand out. On load it marks the requester as responded, creates an
 * AdInfo and a BaiduExpressAdCallBack for each response, attaches dislike, close and interaction
 * listeners that all point back to this object, and adds each AdInfo to the load callback. Failure
 * and no-ad both go through onNativeFail. The requester's bidding state picks the ending: bidding
 * requests end in notifyBiddingFailed or onBiddingAdLoaded, and others end in
 * onAdLoadFailedCallback or requestCallback.onSuccess.
 */
package com.norrinix.wrapper;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.norrinix.AdInfo;
import com.norrinix.AdLoadHelper;
import com.norrinix.AdLossEvent;
import com.norrinix.AdResultReporter;
import com.norrinix.DensityUtils;
import com.norrinix.LossReasonMapper;
import com.norrinix.ReaperLog;
import com.norrinix.loader.AdInfoBase;
import com.norrinix.loader.listener.NativeExpressAdListener;

import java.util.List;

/**
 * Receives a Baidu express feed load. width is in dp, and activity supplies context and is passed
 * back through the requester's callbacks.
 */
public class BaiduExpressAdLoadListener implements BaiduNativeManager.ExpressAdListener  {

    /**
     * May be null, and every listener that forwards events to it checks for null first and drops
     * the event otherwise.
     */
    public final NativeExpressAdListener listener;
    /**
     * Collects one AdInfo per response, and its result is what a non-bidding success delivers.
     */
    public final AdLoadHelper.AdLoadCallback callback;
    public final Activity activity;
    public final int width;

    /**
     * Shared with the wrapper: this class sets its responded flag and calls its bidding and result
     * methods.
     */
    public final BaiduSDKWrapper.BaiduAdRequester requester;

    /**
     * One instance serves all responses of a load, and each response's callback and listeners keep
     * a reference back to it.
     */
    public BaiduExpressAdLoadListener(BaiduSDKWrapper.BaiduAdRequester requester, Activity activity, int width, NativeExpressAdListener listener, AdLoadHelper.AdLoadCallback callback) {
        this.requester = requester;
        this.activity = activity;
        this.width = width;
        this.listener = listener;
        this.callback = callback;
    }

    /**
     * 广告加载失败
     *
     * @param errorCode 错误码
     * @param msg 错误消息
     */
    @Override
    public void onNativeFail(int errorCode, String msg) {
        ReaperLog.errorTagged(BaiduSDKWrapper.getTag(), "requestExpressFeedAd onNativeFail, ErrorCode : " + errorCode + ", msg : " + msg);
        // responded is set before either branch, so both failure and no-ad count as a response.
        this.requester.responded = true;

        // Bidding requests report failure via notifyBiddingFailed and skip onAdLoadFailedCallback.
        if (this.requester.isBiddingRequest()) {
            // On this path errorCode and msg are only logged above and are not passed on.
            this.requester.notifyBiddingFailed();
        } else {
            // The activity captured at request time is passed back together with the SDK's code
            // and message.
            requester.onAdLoadFailedCallback(activity, errorCode, msg);
        }
    }

    /**
     * 广告加载成功，可以准备展现了
     * @param expressResponses 广告对象的集合
     */
    @Override
    public void onNativeLoad(List<ExpressResponse> expressResponses) {
        // Set before the empty check, so a load with no ads still counts as answered.
        this.requester.responded = true;

        // A null or empty list ends as an empty load, and a bidding request is then never marked
        // loaded.
        if (expressResponses == null || expressResponses.isEmpty()) {
            requester.onAdLoadEmpty(activity);
            return;
        }

        boolean isHBRequest = requester.isBiddingRequest();
        if (isHBRequest) {
            // Marked once per load, before any response is processed.
            requester.markBiddingLoaded();
        }
        ReaperLog.debugLogTagged(BaiduSDKWrapper.getTag(), "requestExpressFeedAd onADLoaded adSize : " + expressResponses.size());
        // Each response gets its own AdInfo, callback and set of listeners.
        for (ExpressResponse expressResponse : expressResponses) {

            // Each response gets a fresh AdInfo from the ad request, which bridgeExpressResponse
            // then receives along with the response.
            AdInfo adInfo = requester.adRequest.createAdInfo();
            BaiduSDKWrapper.BaiduAdRequester.bridgeExpressResponse(requester, expressResponse, adInfo);

            AdInfoBase adInfoBase = new AdInfoBase();
            // adInfoBase takes its parameters from adInfo before the bidding price is set below.
            adInfoBase.setParams(adInfo);

            String biddingPrice = expressResponse.getECPMLevel();
            ReaperLog.debugLogTagged(BaiduSDKWrapper.getTag(), "requestExpressFeedAd onNativeLoad ECPMLevel: " + biddingPrice);
            if (!TextUtils.isEmpty(biddingPrice)) {
                // The ECPM level is parsed as a whole number. A null or empty level leaves the
                // bidding price unset and skips the loss notice.
                adInfo.setBiddingPrice(Integer.valueOf(biddingPrice).intValue());
                // In a bidding request, each priced response is told at once that it lost, with
                // reason 101 mapped for the channel, and a loss event with 101 is reported.
                if (isHBRequest) {
                    ReaperLog.debugLogTagged(BaiduSDKWrapper.getTag(), "requestExpressFeedAd onNativeLoad  biddingFail ECPMLevel: " + biddingPrice);
                    //模拟竞败
                    expressResponse.biddingFail(String.valueOf(LossReasonMapper.mapLossReason(requester.wrapper.getChannel(), 101)));
                    //上报竞败事件
                    AdResultReporter.getInstance().report(requester.wrapper.context, new AdLossEvent(adInfo, 101));
                }
            }

            // For example, 360 dp at density 3 gives 1080 px.
            int realWidth = DensityUtils.dp2px(requester.wrapper.context, width);
            // 宽度固定，高度自适应
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(realWidth, ViewGroup.LayoutParams.WRAP_CONTENT);

            //将百度结果包装为回调对象
            BaiduExpressAdCallBack nativeExpressAdCallBack = new BaiduExpressAdCallBack(this, adInfoBase, expressResponse, adInfo, layoutParams);

            //dislike回调监听
            expressResponse.setAdDislikeListener(new BaiduExpressDislikeListener(this, nativeExpressAdCallBack, adInfo));
            //广告关闭回调
            expressResponse.setAdCloseListener(new BaiduExpressCloseListener(this, nativeExpressAdCallBack, adInfo));
            //广告渲染和点击回调监听器
            expressResponse.setInteractionListener(new BaiduExpressInteractionListener(this, nativeExpressAdCallBack, adInfo, layoutParams, realWidth));

            // 注册AdInfo
            nativeExpressAdCallBack.registerAdInfo(adInfo);

            // The AdInfo is registered and collected only after all listeners are set on the
            // response.
            callback.addAdInfo(adInfo);
        }

        // Bidding requests hand the collected ads to onBiddingAdLoaded. Others mark the callback
        // succeeded and deliver its result directly.
        if (isHBRequest) {
            requester.onBiddingAdLoaded(callback);
        } else {
            // Marked succeeded only after every response has been added to callback.
            callback.setSucceed(true);
            // Success is delivered once for the whole list, with the activity captured at request
            // time.
            requester.requestCallback.onSuccess(activity, callback.getResult());
        }
    }


    /**
     * 视频素材缓存成功
     */
    @Override
    public void onVideoDownloadSuccess() {
        // A successful video cache is only logged and affects neither load success nor bidding.
        ReaperLog.debugLogTagged(BaiduSDKWrapper.getTag(), "requestExpressFeedAd onVideoDownloadSuccess");
    }

    /**
     * 视频素材缓存失败
     */
    @Override
    public void onVideoDownloadFailed() {
        // A failed video cache is only logged, and the ads already delivered are left as they are.
        ReaperLog.debugLogTagged(BaiduSDKWrapper.getTag(), "requestExpressFeedAd onVideoDownloadFailed");
    }

    /**
     * 广告详情页已被关闭
     */
    @Override
    public void onLpClosed() {
        // Closing the landing page is only logged, and no host callback is made.
        ReaperLog.debugLogTagged(BaiduSDKWrapper.getTag(), "requestExpressFeedAd onLpClosed");
    }

    @Override
    public void onNoAd(int code, String message) {
        // 复用onNativeFail处理
        ReaperLog.errorTagged(BaiduSDKWrapper.getTag(), "requestExpressFeedAd onNoAD, code : " + code + " ,message : " + message);
        // Routed through onNativeFail so that responded and the bidding branch apply the same way.
        this.onNativeFail(code, message);
    }
}
