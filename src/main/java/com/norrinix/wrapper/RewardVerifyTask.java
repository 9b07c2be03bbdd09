/*
 * Runs as a TaskExecutor UI task that reports a passed reward verification to the reward-video
 * listener, using the fixed values true, 0 and an empty string, and then logs the ad's uuid.
 */
package com.norrinix.wrapper;

import com.norrinix.wrapper.OPPOSDKWrapper.RewardVideoLoadListener;
import com.norrinix.ReaperLog;
import com.norrinix.TaskExecutor;

public class RewardVerifyTask implements TaskExecutor.UiTask {
    public final RewardVideoLoadListener rewardVideo;

    public RewardVerifyTask(RewardVideoLoadListener rewardVideo) {
        this.rewardVideo = rewardVideo;
    }

    @Override
    public void run() {
        rewardVideo.listener.onRewardVerify(true, 0, "");
        ReaperLog.debugLogTagged(OPPOSDKWrapper.getTag(), "reaper_callback onRewardVerify. uuid: " + rewardVideo.adInfo.getUuid());
    }
}
