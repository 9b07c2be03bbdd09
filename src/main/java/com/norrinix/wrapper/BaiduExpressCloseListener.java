/*
 * Receives the close event of one Baidu express response and posts a
 * BaiduExpressCloseCallbackRunnable to the UI thread, which calls the host listener's onDislike.
 * One instance is made per response in onNativeLoad and holds that response's callback and AdInfo.
 */
package com.norrinix.wrapper;

import com.baidu.mobads.sdk.api.ExpressResponse;
import com.norrinix.AdInfo;
import com.norrinix.ReaperLog;
import com.norrinix.TaskExecutor;
import com.norrinix.loader.listener.NativeExpressAdCallBack;

/**
 * Maps Baidu's ad-close event to onDislike, so callers cannot tell a close from a dislike.
 */
public class BaiduExpressCloseListener implements ExpressResponse.ExpressCloseListener {

    /**
     * Gives access to the host listener, which is checked for null at every close event.
     */
    public final BaiduExpressAdLoadListener loadListener;
    public final NativeExpressAdCallBack callBack;
    public final AdInfo adInfo;

    public BaiduExpressCloseListener(BaiduExpressAdLoadListener loadListener, NativeExpressAdCallBack callBack, AdInfo adInfo) {
        this.loadListener = loadListener;
        this.callBack = callBack;
        this.adInfo = adInfo;
    }

    @Override
    public void onAdClose(ExpressResponse expressResponse) {
        ReaperLog.debugLogTagged(BaiduSDKWrapper.getTag(), "requestExpressFeedAd nativeExpressAdCallBack#onAdClose");

        // The ExpressResponse argument is unused; the callBack captured at load identifies the ad.
        // With a null listener the event is dropped after logging.
        if (loadListener.listener != null) {
            // The host is called from a UI-thread task, not directly from this method.
            TaskExecutor.runOnUiThread(new BaiduExpressCloseCallbackRunnable(this));
        } else {
            ReaperLog.debugLogTagged(BaiduSDKWrapper.getTag(),
                    "requestExpressFeedAd onAdClose listener is null, not reaper_callback onDislike. uuid: " + adInfo.getUuid());
        }
    }

}
