/*
 * Runs as a TaskExecutor UI task that tells the holder's listener the interstitial was shown, with
 * the holder's ad position, and then logs the ad's uuid.
 */
package com.norrinix.wrapper;

import com.norrinix.ReaperLog;
import com.norrinix.TaskExecutor;

public class InsertAdShowTask implements TaskExecutor.UiTask {
    public final InteractionAdHolder owner;

    public InsertAdShowTask(InteractionAdHolder owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.listener.onAdShow(InteractionAdHolder.getAdPosition(owner));
        ReaperLog.debugLogTagged(OPPOSDKWrapper.getTag(), "reaper_callback onAdShow. uuid: " + owner.adInfo.getUuid());
    }
}
