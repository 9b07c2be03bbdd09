/*
 * Same deferred render-success notification, but the task holds only the RenderListener and reads
 * its callBack and adInfo when run, so it reports whatever they refer to at that moment.
 */
package com.norrinix.wrapper;

import com.norrinix.ReaperLog;
import com.norrinix.TaskExecutor;

public class BaiduSDKWrapper$BaiduAdRequester$BaiduInteractionAdLoadListener$InteractionAdListener$RenderListener$DelayedBoundRenderSuccessRunnable implements TaskExecutor.UiTask {

    public final BaiduSDKWrapper$BaiduAdRequester$BaiduInteractionAdLoadListener$InteractionAdListener$RenderListener owner;

    public BaiduSDKWrapper$BaiduAdRequester$BaiduInteractionAdLoadListener$InteractionAdListener$RenderListener$DelayedBoundRenderSuccessRunnable(BaiduSDKWrapper$BaiduAdRequester$BaiduInteractionAdLoadListener$InteractionAdListener$RenderListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The listener is reached two levels up, through the RenderListener's owner and that
        // owner's outer.
        owner.owner.outer.listener.onRenderSuccess(owner.callBack);
        ReaperLog.debugLogTagged(BaiduSDKWrapper.getTag(), "reaper_callback onRenderSuccess. uuid: " + owner.adInfo.getUuid());
    }

}
