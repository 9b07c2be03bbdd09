/*
 * Runs as a TaskExecutor UI task that tells the reward-video listener playback completed, and then
 * logs the ad's uuid taken from the RewardVideoLoadListener.
 */
package com.norrinix.wrapper;

import com.norrinix.wrapper.OPPOSDKWrapper.RewardVideoLoadListener;
import com.norrinix.ReaperLog;
import com.norrinix.TaskExecutor;

public class VideoCompleteTask implements TaskExecutor.UiTask {
    public final RewardVideoLoadListener rewardVideo;

    public VideoCompleteTask(RewardVideoLoadListener rewardVideo) {
        this.rewardVideo = rewardVideo;
    }

    @Override
    public void run() {
        rewardVideo.listener.onVideoComplete();
        ReaperLog.debugLogTagged(OPPOSDKWrapper.getTag(), "reaper_callback onVideoComplete. uuid: " + rewardVideo.adInfo.getUuid());
    }
}
