/*
 * UI-thread task queued by RewardVideoAdListener.onPicAdEnd. It reports the end of
 * picture-and-text material through the same onVideoComplete callback that a finished video uses,
 * then logs the uuid.
 */
package com.norrinix.wrapper;

import com.norrinix.ReaperLog;
import com.norrinix.TaskExecutor;

/**
 * 通知激励视频播放完成（播放图文素材）
 */
public class RewardPicEndNotifier implements TaskExecutor.UiTask {
    public final RewardVideoAdListener listener;

    public RewardPicEndNotifier(RewardVideoAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.callback.loadListener.rewardListener.onVideoComplete();
        ReaperLog.debugLogTagged(MIMOSDKWrapper.getTag(), "reaper_callback onVideoComplete. uuid: " + listener.callback.loadListener.adInfo.getUuid());
    }
}
