/*
 * Runs as a TaskExecutor UI task that calls showAd on the interstitial held by the callback's
 * owner.
 */
package com.norrinix.wrapper;

import com.norrinix.TaskExecutor;

public class InteractionShowTask implements TaskExecutor.UiTask {
    public final InteractionExpressAdCallback callback;

    public InteractionShowTask(InteractionExpressAdCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.owner.ad.showAd();
    }
}
