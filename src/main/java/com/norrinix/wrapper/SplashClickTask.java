package com.norrinix.wrapper;

import com.norrinix.ReaperLog;
import com.norrinix.TaskExecutor;

/**
 * UI-thread task that tells the host the splash ad was clicked. Posted only when a listener
 * exists.
 */
public class SplashClickTask implements TaskExecutor.UiTask {
    public final SplashAdCallback callback;

    public SplashClickTask(SplashAdCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // listener and adInfo are read from callback when the task runs, not when it is posted,
        // and both must be non-null at that time.
        callback.listener.onSplashAdClick();
        ReaperLog.debugLogTagged(OPPOSDKWrapper.getTag(), "reaper_callback onSplashAdClick. uuid: "
                + callback.adInfo.getUuid());
    }
}
