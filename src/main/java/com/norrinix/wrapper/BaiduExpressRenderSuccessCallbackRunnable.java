/*
 * Delivers a Baidu render success to the host's onRenderSuccess, reaching the listener, callback
 * and AdInfo through the BaiduExpressInteractionListener that posted it.
 */
package com.norrinix.wrapper;

import com.norrinix.ReaperLog;
import com.norrinix.TaskExecutor;

/**
 * Forwards render success on the UI thread. It is posted only when the listener is non-null, so
 * run does not check it.
 */
public class BaiduExpressRenderSuccessCallbackRunnable implements TaskExecutor.UiTask {

    public final BaiduExpressInteractionListener interactionListener;

    public BaiduExpressRenderSuccessCallbackRunnable(BaiduExpressInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public void run() {
        // By the time this runs, the shared layout params already hold the scaled height.
        interactionListener.loadListener.listener.onRenderSuccess(interactionListener.callBack);
        ReaperLog.debugLogTagged(BaiduSDKWrapper.getTag(), "reaper_callback onRenderSuccess. uuid: " + interactionListener.adInfo.getUuid());
    }

}
