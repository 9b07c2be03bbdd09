/*
 * UI-thread task that reports a finished render to the host listener held by loadListener, passing
 * loadListener.interactionCallback as the ad's handle. It then logs the ad's uuid.
 */
package com.norrinix.wrapper;

import com.norrinix.ReaperLog;
import com.norrinix.TaskExecutor;

/**
 * 通知插屏回调onRenderSuccess
 */
public class InteractionRenderSuccessNotifier implements TaskExecutor.UiTask {
    public final InteractionAdLoadListener loadListener;

    public InteractionRenderSuccessNotifier(InteractionAdLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void run() {
        // Posted only when the host listener is set.
        loadListener.listener.onRenderSuccess(loadListener.interactionCallback);
        ReaperLog.debugLogTagged(MIMOSDKWrapper.getTag(),
                "reaper_callback onRenderSuccess. uuid: " + loadListener.adInfo.getUuid());
    }
}
