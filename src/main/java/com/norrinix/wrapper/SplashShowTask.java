package com.norrinix.wrapper;

import com.norrinix.ReaperLog;
import com.norrinix.TaskExecutor;

/**
 * UI-thread task that tells the host the splash ad is shown. Posted only when a listener exists.
 */
public class SplashShowTask implements TaskExecutor.UiTask {
    public final SplashAdCallback callback;

    public SplashShowTask(SplashAdCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // callback.listener and callback.adInfo are read when the task runs and must both be
        // non-null then.
        callback.listener.onSplashAdShow();
        ReaperLog.debugLogTagged(OPPOSDKWrapper.getTag(), "reaper_callback onSplashAdShow. uuid: "
                + callback.adInfo.getUuid());
    }
}
