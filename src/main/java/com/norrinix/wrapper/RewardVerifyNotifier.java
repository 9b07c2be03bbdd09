/*
 * UI-thread task queued by RewardVideoAdListener.onReward. It calls the reward listener's
 * onRewardVerify and logs the uuid.
 */
package com.norrinix.wrapper;

import com.norrinix.ReaperLog;
import com.norrinix.TaskExecutor;

/**
 * 通知激励视频onRewardVerify回调
 */
public class RewardVerifyNotifier implements TaskExecutor.UiTask {
    public final RewardVideoAdListener listener;

    public RewardVerifyNotifier(RewardVideoAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // The SDK's onReward carries no values, so the fixed arguments true, 0 and an empty string
        // are passed every time.
        listener.callback.loadListener.rewardListener.onRewardVerify(true, 0, "");
        ReaperLog.debugLogTagged(MIMOSDKWrapper.getTag(), "reaper_callback onRewardVerify. uuid: " + listener.callback.loadListener.adInfo.getUuid());
    }
}
