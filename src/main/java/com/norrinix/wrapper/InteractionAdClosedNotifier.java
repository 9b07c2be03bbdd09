/*
 * UI-thread task queued by InteractionAdListener.onAdClosed. It forwards the close to the app's
 * InteractionExpressAdListener, passes the InteractionAdCallback as selfCallback, and logs the
 * ad's uuid.
 */
package com.norrinix.wrapper;

import com.norrinix.ReaperLog;
import com.norrinix.TaskExecutor;

/**
 * 通知插屏回调onAdClosed
 */
public class InteractionAdClosedNotifier implements TaskExecutor.UiTask {
    public final InteractionAdListener listener;

    public InteractionAdClosedNotifier(InteractionAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // There is no null check here; the poster checks the listener before queuing this task.
        listener.shower.callback.loadListener.listener.onAdClosed(listener.shower.callback.selfCallback);
        ReaperLog.debugLogTagged(MIMOSDKWrapper.getTag(),
                "reaper_callback onAdClosed. uuid: " + listener.shower.callback.loadListener.adInfo.getUuid());
    }
}
