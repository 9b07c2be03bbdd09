/*
 * UI-thread task queued by RewardVideoAdListener.onAdPresent. It calls the reward listener's
 * onAdShow and logs the uuid; the poster makes the listener's null check, not this task.
 */
package com.norrinix.wrapper;

import com.norrinix.ReaperLog;
import com.norrinix.TaskExecutor;

/**
 * 通知激励视频开始展示
 */
public class RewardAdShowNotifier implements TaskExecutor.UiTask {
    public final RewardVideoAdListener listener;

    public RewardAdShowNotifier(RewardVideoAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.callback.loadListener.rewardListener.onAdShow();
        ReaperLog.debugLogTagged(MIMOSDKWrapper.getTag(),
                "reaper_callback onAdShow. uuid: " + listener.callback.loadListener.adInfo.getUuid());
    }
}
