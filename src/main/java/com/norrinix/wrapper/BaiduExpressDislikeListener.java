/*
 * Receives the dislike events of one Baidu express response and is made per response in
 * onNativeLoad with that response's callback and AdInfo. Only onDislikeItemClick acts: it posts a
 * BaiduExpressDislikeCallbackRunnable to the UI thread, which calls the host's onDislike.
 */
package com.norrinix.wrapper;

import com.baidu.mobads.sdk.api.ExpressResponse;
import com.norrinix.AdInfo;
import com.norrinix.ReaperLog;
import com.norrinix.TaskExecutor;
import com.norrinix.loader.listener.NativeExpressAdCallBack;

/**
 * Relays Baidu's dislike choice to the loader listener as onDislike. The dislike window's show and
 * close events are ignored.
 */
public class BaiduExpressDislikeListener implements ExpressResponse.ExpressDislikeListener {

    /**
     * Used only to reach the host listener, which is checked for null on each click.
     */
    public final BaiduExpressAdLoadListener loadListener;
    public final NativeExpressAdCallBack callBack;
    public final AdInfo adInfo;

    public BaiduExpressDislikeListener(BaiduExpressAdLoadListener loadListener, NativeExpressAdCallBack callBack, AdInfo adInfo) {
        this.loadListener = loadListener;
        this.callBack = callBack;
        this.adInfo = adInfo;
    }

    @Override
    public void onDislikeWindowShow() {

    }

    @Override
    public void onDislikeItemClick(String msg) {
        ReaperLog.debugLogTagged(BaiduSDKWrapper.getTag(), "requestExpressFeedAd nativeExpressAdCallBack#onDislikeItemClick msg: " + msg);
        // The chosen item text msg is only logged, and the callback always gets an empty reason.
        // With a null listener the click is dropped after logging.
        if (loadListener.listener != null) {
            // The host is called from a UI-thread task, and a close of the same ad produces the
            // same onDislike call through BaiduExpressCloseListener.
            TaskExecutor.runOnUiThread(new BaiduExpressDislikeCallbackRunnable(this));
        } else {
            ReaperLog.debugLogTagged(BaiduSDKWrapper.getTag(), "requestExpressFeedAd onDislikeItemClick listener is null, "
                    + "not reaper_callback onDislike. uuid: " + adInfo.getUuid());
        }
    }

    @Override
    public void onDislikeWindowClose() {

    }

}
