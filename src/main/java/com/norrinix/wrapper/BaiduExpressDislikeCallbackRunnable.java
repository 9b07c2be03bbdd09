/*
 * Delivers a Baidu dislike choice to the host listener as onDislike, reaching the listener,
 * callback and AdInfo through the BaiduExpressDislikeListener that posted it.
 */
package com.norrinix.wrapper;

import com.norrinix.ReaperLog;
import com.norrinix.TaskExecutor;

/**
 * Runs on the UI thread and forwards a dislike with an empty reason. The listener is dereferenced
 * unchecked; DislikeListener posts this only when that final field is non-null.
 */
public class BaiduExpressDislikeCallbackRunnable implements TaskExecutor.UiTask {

    public final BaiduExpressDislikeListener dislikeListener;

    public BaiduExpressDislikeCallbackRunnable(BaiduExpressDislikeListener dislikeListener) {
        this.dislikeListener = dislikeListener;
    }

    @Override
    public void run() {
        // The callback passed is the one built at load for this response, so the host can tell
        // which ad was disliked.
        dislikeListener.loadListener.listener.onDislike(dislikeListener.callBack, "");
        ReaperLog.debugLogTagged(BaiduSDKWrapper.getTag(), "requestExpressFeedAd onDislikeItemClick reaper_callback onDislike. uuid: " + dislikeListener.adInfo.getUuid());
    }
}
