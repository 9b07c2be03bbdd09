/*
 * Runs as a TaskExecutor UI task that tells the reward-video listener the ad was shown, and then
 * logs the ad's uuid taken from the RewardVideoLoadListener.
 */
package com.norrinix.wrapper;

import com.norrinix.wrapper.OPPOSDKWrapper.RewardVideoLoadListener;
import com.norrinix.ReaperLog;
import com.norrinix.TaskExecutor;

public class VideoShowTask implements TaskExecutor.UiTask {
    public final RewardVideoLoadListener rewardVideo;

    public VideoShowTask(RewardVideoLoadListener rewardVideo) {
        this.rewardVideo = rewardVideo;
    }

    @Override
    public void run() {
        rewardVideo.listener.onAdShow();
        ReaperLog.debugLogTagged(OPPOSDKWrapper.getTag(), "reaper_callback onAdShow. uuid: " + rewardVideo.adInfo.getUuid());
    }
}
