/*
 * UI-thread task queued by InteractionAdCallback.showInteractionAd. It shows the SDK interstitial
 * on the given activity with a fresh InteractionAdListener that links back to this shower for its
 * events.
 */
package com.norrinix.wrapper;

import android.app.Activity;

import com.norrinix.TaskExecutor;

/**
 * 展示插屏广告
 */
public class InteractionAdShower implements TaskExecutor.UiTask {
    final public InteractionAdCallback callback;
    final public Activity activity;

    public InteractionAdShower(InteractionAdCallback callback, Activity activity) {
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void run() {
        callback.loadListener.interstitialAd.show(activity, new InteractionAdListener(this));
    }

}
