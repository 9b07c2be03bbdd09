/*
 * Runs as a TaskExecutor UI task that passes a click on the reward video's bar to the
 * RewardVideoLoadListener's listener, and then logs the ad's uuid.
 */
package com.norrinix.wrapper;

import com.norrinix.wrapper.OPPOSDKWrapper.RewardVideoLoadListener;
import com.norrinix.ReaperLog;
import com.norrinix.TaskExecutor;

public class VideoBarClickTask implements TaskExecutor.UiTask {
    public final RewardVideoLoadListener rewardVideo;

    public VideoBarClickTask(RewardVideoLoadListener rewardVideo) {
        this.rewardVideo = rewardVideo;
    }

    @Override
    public void run() {
        rewardVideo.listener.onAdVideoBarClick();
        ReaperLog.debugLogTagged(OPPOSDKWrapper.getTag(), "reaper_callback onAdVideoBarClick. uuid: " + rewardVideo.adInfo.getUuid());
    }
}
