package com.norrinix.wrapper;

import com.norrinix.ReaperLog;
import com.norrinix.TaskExecutor;

/**
 * Runs on the UI thread and forwards the exposure as onAdShow. InteractionListener posts it only
 * when the final listener field is non-null, so there is no check here.
 */
public class BaiduSDKWrapper$BaiduAdRequester$BaiduExpressAdLoadListener$InteractionListener$ExposureCallbackRunnable implements TaskExecutor.UiTask {

    public final BaiduSDKWrapper$BaiduAdRequester$BaiduExpressAdLoadListener$InteractionListener interactionListener;

    public BaiduSDKWrapper$BaiduAdRequester$BaiduExpressAdLoadListener$InteractionListener$ExposureCallbackRunnable(BaiduSDKWrapper$BaiduAdRequester$BaiduExpressAdLoadListener$InteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public void run() {
        interactionListener.loadListener.listener.onAdShow(interactionListener.callBack);
        ReaperLog.debugLogTagged(BaiduSDKWrapper.getTag(), "requestExpressFeedAd onADExposed reaper_callback onAdShow. uuid: " + interactionListener.adInfo.getUuid());
    }

}
