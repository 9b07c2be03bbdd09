/*
 * Delivers a Baidu render failure to the host's onRenderFail. The message and code are those
 * captured when BaiduExpressInteractionListener posted it, and the callback and AdInfo are reached
 * through that listener.
 */
package com.norrinix.wrapper;

import com.norrinix.ReaperLog;
import com.norrinix.TaskExecutor;

/**
 * Passes the SDK's message and code unchanged to onRenderFail on the UI thread. It is posted only
 * when the listener is non-null, so run does not check it.
 */
public class BaiduExpressRenderFailCallbackRunnable implements TaskExecutor.UiTask {

    public final BaiduExpressInteractionListener interactionListener;

    /**
     * Kept as the SDK gave them, and the fail report is built separately from the same values.
     */
    public final String message;
    public final int code;

    public BaiduExpressRenderFailCallbackRunnable(BaiduExpressInteractionListener interactionListener, String message, int code) {
        this.interactionListener = interactionListener;
        this.message = message;
        this.code = code;
    }

    @Override
    public void run() {
        interactionListener.loadListener.listener.onRenderFail(interactionListener.callBack, message, code);
        ReaperLog.debugLogTagged(BaiduSDKWrapper.getTag(), "reaper_callback onRenderFail. uuid: " + interactionListener.adInfo.getUuid());
    }

}
