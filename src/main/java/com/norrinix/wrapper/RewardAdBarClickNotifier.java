/*
 * UI-thread task queued by RewardVideoAdListener.onAdClick. It forwards the click to the reward
 * listener's onAdVideoBarClick and logs the uuid; the poster checks the listener for null before
 * queuing.
 */
package com.norrinix.wrapper;

import com.norrinix.ReaperLog;
import com.norrinix.TaskExecutor;

/**
 * 通知激励视频广告点击
 */
public class RewardAdBarClickNotifier implements TaskExecutor.UiTask {
    public final RewardVideoAdListener listener;

    public RewardAdBarClickNotifier(RewardVideoAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.callback.loadListener.rewardListener.onAdVideoBarClick();
        ReaperLog.debugLogTagged(MIMOSDKWrapper.getTag(), "reaper_callback onAdVideoBarClick. uuid: " + listener.callback.loadListener.adInfo.getUuid());
    }
}
