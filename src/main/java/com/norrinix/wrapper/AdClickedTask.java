/*
 * Runs as a TaskExecutor UI task that passes an interstitial click to the holder's listener, with
 * the holder's ad position, and then logs the ad's uuid.
 */
package com.norrinix.wrapper;

import com.norrinix.ReaperLog;
import com.norrinix.TaskExecutor;

public class AdClickedTask implements TaskExecutor.UiTask {
    public final InteractionAdHolder owner;

    public AdClickedTask(InteractionAdHolder owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.listener.onAdClicked(InteractionAdHolder.getAdPosition(owner));
        ReaperLog.debugLogTagged(OPPOSDKWrapper.getTag(), "reaper_callback onAdClicked. uuid: " + owner.adInfo.getUuid());
    }
}
