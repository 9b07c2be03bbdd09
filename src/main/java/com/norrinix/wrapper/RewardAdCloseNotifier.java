/*
 * UI-thread task queued by RewardVideoAdListener.onAdDismissed. It calls the reward listener's
 * onAdClose and logs the uuid; the null check on the listener happens before posting.
 */
package com.norrinix.wrapper;

import com.norrinix.ReaperLog;
import com.norrinix.TaskExecutor;

/**
 * 通知激励视频广告关闭
 */
public class RewardAdCloseNotifier implements TaskExecutor.UiTask {
    public final RewardVideoAdListener listener;

    public RewardAdCloseNotifier(RewardVideoAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.callback.loadListener.rewardListener.onAdClose();
        ReaperLog.debugLogTagged(MIMOSDKWrapper.getTag(), "reaper_callback onAdClose. uuid: " + listener.callback.loadListener.adInfo.getUuid());
    }
}
