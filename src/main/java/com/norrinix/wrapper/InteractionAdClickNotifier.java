/*
 * UI-thread task that passes an interstitial click to the host listener, with the host-facing
 * selfCallback as argument, then logs the ad's uuid under the wrapper's tag. It reaches both
 * through listener.shower.callback.loadListener.
 */
package com.norrinix.wrapper;

import com.norrinix.ReaperLog;
import com.norrinix.TaskExecutor;

/**
 * 通知插屏回调onAdClicked
 */
public class InteractionAdClickNotifier implements TaskExecutor.UiTask {
    public final InteractionAdListener listener;

    public InteractionAdClickNotifier(InteractionAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Posted only when the host listener is set.
        listener.shower.callback.loadListener.listener.onAdClicked(listener.shower.callback.selfCallback);
        ReaperLog.debugLogTagged(MIMOSDKWrapper.getTag(),
                "reaper_callback onAdClicked. uuid: " + listener.shower.callback.loadListener.adInfo.getUuid());
    }
}
