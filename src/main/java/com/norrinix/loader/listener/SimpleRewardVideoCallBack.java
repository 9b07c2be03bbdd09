/*
 * Holds back onRewardVideoCached until the callback is marked ready. setRewardVideoCached starts a
 * check that runs every 500 ms: it fires the listener on the UI thread once setCallbacked has run,
 * stops silently once setDiscard has run, and otherwise schedules itself again.
 */
package com.norrinix.loader.listener;

import com.norrinix.DelayTaskExecutor;
import com.norrinix.ReaperLog;
import com.norrinix.TaskExecutor;

public abstract class SimpleRewardVideoCallBack extends RewardeVideoCallBack {
    public static final String TAG = "SimpleRewardVideoCallBack";

    private void checkRewardVideoCached(final RewardedVideoAdListener rewardedVideoAdListener) {
        // The listener is always called through runOnUiThread, whichever thread runs this check.
        if (mIsCallback) {
            TaskExecutor.runOnUiThread(new TaskExecutor.UiTask() {
                @Override
                public void run() {
                    ReaperLog.debugLogTagged(TAG, "checkRewardVideoCached " +
                            "reaper_callback onRewardVideoCached. " + getAdInfo());
                    rewardedVideoAdListener.onRewardVideoCached();
                }
            });
        } else if (mIsDiscard) {
            ReaperLog.debugLogTagged(TAG, "checkRewardVideoCached is discard. ignore");
        } else {
            DelayTaskExecutor.postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkRewardVideoCached(rewardedVideoAdListener);
                }
            }, 500);
        }
    }

    public void setRewardVideoCached(final RewardedVideoAdListener rewardedVideoAdListener) {
        ReaperLog.debugLogTagged(TAG, "setRewardVideoCached. " + getAdInfo());
        checkRewardVideoCached(rewardedVideoAdListener);
    }
}
