/*
 * Delivers a Baidu ad close to the host listener, reaching the listener, callback and AdInfo
 * through the BaiduExpressCloseListener that posted it.
 */
package com.norrinix.wrapper;

import com.norrinix.ReaperLog;
import com.norrinix.TaskExecutor;

/**
 * Runs on the UI thread. A close is reported as onDislike with an empty reason, the same call a
 * dislike produces. CloseListener posts it only when the listener is non-null.
 */
public class BaiduExpressCloseCallbackRunnable implements TaskExecutor.UiTask {

    public final BaiduExpressCloseListener closeListener;

    public BaiduExpressCloseCallbackRunnable(BaiduExpressCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    @Override
    public void run() {
        // The host gets the callback built at load for this response, which identifies the ad that
        // closed.
        closeListener.loadListener.listener.onDislike(closeListener.callBack, "");
        ReaperLog.debugLogTagged(BaiduSDKWrapper.getTag(), "requestExpressFeedAd onAdClose reaper_callback onDislike. uuid: " + closeListener.adInfo.getUuid());
    }
}
