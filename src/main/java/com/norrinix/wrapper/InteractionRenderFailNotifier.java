/*
 * UI-thread task queued by InteractionAdListener.onRenderFail. It passes the SDK's message and
 * code, in that order, to the app listener's onRenderFail along with the callback, then logs the
 * uuid.
 */
package com.norrinix.wrapper;

import com.norrinix.ReaperLog;
import com.norrinix.TaskExecutor;

/**
 * 通知插屏onRenderFail
 */
public class InteractionRenderFailNotifier implements TaskExecutor.UiTask {
    public final InteractionAdListener listener;
    public final String message;
    public final int code;

    public InteractionRenderFailNotifier(InteractionAdListener listener, String message, int code) {
        this.listener = listener;
        this.message = message;
        this.code = code;
    }

    @Override
    public void run() {
        // Relies on the null check that the poster makes on the listener.
        listener.shower.callback.loadListener.listener.onRenderFail(listener.shower.callback.selfCallback, message, code);
        ReaperLog.debugLogTagged(MIMOSDKWrapper.getTag(),
                "reaper_callback onRenderFail. uuid: " + listener.shower.callback.loadListener.adInfo.getUuid());
    }
}
