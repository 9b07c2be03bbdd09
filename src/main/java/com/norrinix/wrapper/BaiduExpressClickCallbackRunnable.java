/*
 * Delivers a Baidu ad click to the host listener as onAdClicked, reaching the listener, the ad's
 * callback and its AdInfo through the BaiduExpressInteractionListener that posted it.
 */
package com.norrinix.wrapper;

import com.norrinix.ReaperLog;
import com.norrinix.TaskExecutor;

/**
 * Runs on the UI thread and forwards the click with the callBack from load time.
 * InteractionListener posts it only when the final listener field is non-null, so there is no
 * check here.
 */
public class BaiduExpressClickCallbackRunnable implements TaskExecutor.UiTask {

    public final BaiduExpressInteractionListener interactionListener;

    public BaiduExpressClickCallbackRunnable(BaiduExpressInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public void run() {
        // The host receives the BaiduExpressAdCallBack built for this response in onNativeLoad.
        interactionListener.loadListener.listener.onAdClicked(interactionListener.callBack);
        ReaperLog.debugLogTagged(BaiduSDKWrapper.getTag(), "requestExpressFeedAd onAdClick reaper_callback onAdClicked. uuid: " + interactionListener.adInfo.getUuid());

    }
}
