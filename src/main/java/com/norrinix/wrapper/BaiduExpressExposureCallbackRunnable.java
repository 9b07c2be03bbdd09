/*
 * Delivers a Baidu exposure to the host listener as onAdShow, reaching the listener, callback and
 * AdInfo through the BaiduExpressInteractionListener that posted it.
 */
package com.norrinix.wrapper;

import com.norrinix.ReaperLog;
import com.norrinix.TaskExecutor;

/**
 * Runs on the UI thread and forwards the exposure as onAdShow. InteractionListener posts it only
 * when the final listener field is non-null, so there is no check here.
 */
public class BaiduExpressExposureCallbackRunnable implements TaskExecutor.UiTask {

    public final BaiduExpressInteractionListener interactionListener;

    public BaiduExpressExposureCallbackRunnable(BaiduExpressInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public void run() {
        // The show report is made by the interaction listener, not here, so this task only calls
        // the host.
        interactionListener.loadListener.listener.onAdShow(interactionListener.callBack);
        ReaperLog.debugLogTagged(BaiduSDKWrapper.getTag(), "requestExpressFeedAd onADExposed reaper_callback onAdShow. uuid: " + interactionListener.adInfo.getUuid());
    }

}
