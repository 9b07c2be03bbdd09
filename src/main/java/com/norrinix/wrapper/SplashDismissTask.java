/*
 * UI-thread task that tells the host its splash ad was closed, then logs the ad's uuid. Unlike
 * SplashClickTask and SplashShowTask, it is given the listener and AdInfo directly instead of
 * reading them from the callback.
 */
package com.norrinix.wrapper;

import com.norrinix.AdInfo;
import com.norrinix.ReaperLog;
import com.norrinix.TaskExecutor;
import com.norrinix.loader.listener.SplashAdListener;

/**
 * UI-thread task that tells the host the splash ad was closed.
 */
public class SplashDismissTask implements TaskExecutor.UiTask {
    public final SplashAdCallback callback;
    public final SplashAdListener listener;
    public final AdInfo adInfo;

    public SplashDismissTask(SplashAdCallback callback, SplashAdListener listener, AdInfo adInfo) {
        this.callback = callback;
        this.listener = listener;
        this.adInfo = adInfo;
    }

    @Override
    public void run() {
        listener.onSplashAdDismiss();
        // adInfo may be null here; the log then shows "uuid: null".
        ReaperLog.debugLogTagged(OPPOSDKWrapper.getTag(), "reaper_callback onSplashAdDismiss. uuid: "
                + (adInfo == null ? null : adInfo.getUuid()));
    }
}
