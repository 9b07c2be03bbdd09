/*
 * Runs as a TaskExecutor UI task that tells the holder's listener the interstitial closed, with
 * the holder's ad position, and then logs the ad's uuid.
 */
package com.norrinix.wrapper;

import com.norrinix.ReaperLog;
import com.norrinix.TaskExecutor;

public class AdClosedTask implements TaskExecutor.UiTask {
    public final InteractionAdHolder owner;

    public AdClosedTask(InteractionAdHolder owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.listener.onAdClosed(InteractionAdHolder.getAdPosition(owner));
        ReaperLog.debugLogTagged(OPPOSDKWrapper.getTag(), "reaper_callback onAdClosed. uuid: " + owner.adInfo.getUuid());
    }
}
