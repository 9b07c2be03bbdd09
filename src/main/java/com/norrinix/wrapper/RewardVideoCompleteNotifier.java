/*
 * UI-thread task queued by RewardVideoAdListener.onVideoComplete. It calls the reward listener's
 * onVideoComplete and logs the uuid; RewardPicEndNotifier calls the same method for picture
 * material.
 */
package com.norrinix.wrapper;

import com.norrinix.ReaperLog;
import com.norrinix.TaskExecutor;

/**
 * 通知激励视频播放完成
 */
public class RewardVideoCompleteNotifier implements TaskExecutor.UiTask {
    public final RewardVideoAdListener listener;

    public RewardVideoCompleteNotifier(RewardVideoAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.callback.loadListener.rewardListener.onVideoComplete();
        ReaperLog.debugLogTagged(MIMOSDKWrapper.getTag(), "reaper_callback onVideoComplete. uuid: " + listener.callback.loadListener.adInfo.getUuid());
    }
}
