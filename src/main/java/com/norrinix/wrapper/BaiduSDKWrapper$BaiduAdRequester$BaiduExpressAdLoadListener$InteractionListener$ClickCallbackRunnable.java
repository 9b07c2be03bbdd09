package com.norrinix.wrapper;

import com.norrinix.ReaperLog;
import com.norrinix.TaskExecutor;

/**
 * Runs on the UI thread and forwards the click with the callBack from load time.
 * InteractionListener posts it only when the final listener field is non-null, so there is no
 * check here.
 */
public class BaiduSDKWrapper$BaiduAdRequester$BaiduExpressAdLoadListener$InteractionListener$ClickCallbackRunnable implements TaskExecutor.UiTask {

    public final BaiduSDKWrapper$BaiduAdRequester$BaiduExpressAdLoadListener$InteractionListener interactionListener;

    public BaiduSDKWrapper$BaiduAdRequester$BaiduExpressAdLoadListener$InteractionListener$ClickCallbackRunnable(BaiduSDKWrapper$BaiduAdRequester$BaiduExpressAdLoadListener$InteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public void run() {
        interactionListener.loadListener.listener.onAdClicked(interactionListener.callBack);
        ReaperLog.debugLogTagged(BaiduSDKWrapper.getTag(), "requestExpressFeedAd onAdClick reaper_callback onAdClicked. uuid: " + interactionListener.adInfo.getUuid());

    }
}
