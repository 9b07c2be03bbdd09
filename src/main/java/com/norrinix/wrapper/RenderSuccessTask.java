/*
 * Runs as a TaskExecutor UI task that tells the holder's listener the interstitial rendered, with
 * the holder's ad position, and then logs the event without a uuid.
 */
package com.norrinix.wrapper;

import com.norrinix.ReaperLog;
import com.norrinix.TaskExecutor;

public class RenderSuccessTask implements TaskExecutor.UiTask {
    public final InteractionAdHolder owner;

    public RenderSuccessTask(InteractionAdHolder owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.listener.onRenderSuccess(InteractionAdHolder.getAdPosition(owner));
        ReaperLog.debugLogTagged(OPPOSDKWrapper.getTag(), "requestNewInsertExpress reaper_callback onRenderSuccess.");
    }
}
