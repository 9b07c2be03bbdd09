package com.norrinix.wrapper;

import com.norrinix.ReaperLog;
import com.norrinix.TaskExecutor;

/**
 * Runs on the UI thread and forwards a dislike with an empty reason. The listener is dereferenced
 * unchecked; DislikeListener posts this only when that final field is non-null.
 */
public class BaiduSDKWrapper$BaiduAdRequester$BaiduExpressAdLoadListener$DislikeListener$DislikeCallbackRunnable implements TaskExecutor.UiTask {

    public final BaiduSDKWrapper$BaiduAdRequester$BaiduExpressAdLoadListener$DislikeListener dislikeListener;

    public BaiduSDKWrapper$BaiduAdRequester$BaiduExpressAdLoadListener$DislikeListener$DislikeCallbackRunnable(BaiduSDKWrapper$BaiduAdRequester$BaiduExpressAdLoadListener$DislikeListener dislikeListener) {
        this.dislikeListener = dislikeListener;
    }

    @Override
    public void run() {
        dislikeListener.loadListener.listener.onDislike(dislikeListener.callBack, "");
        ReaperLog.debugLogTagged(BaiduSDKWrapper.getTag(), "requestExpressFeedAd onDislikeItemClick reaper_callback onDislike. uuid: " + dislikeListener.adInfo.getUuid());
    }
}
