/*
 * Defers a render-success notification: the task captures the interaction-ad callback at
 * construction and, when run, passes it to the listener reached through owner.outer, then writes a
 * debug log line carrying the ad's uuid.
 */
package com.norrinix.wrapper;

import com.norrinix.ReaperLog;
import com.norrinix.TaskExecutor;
import com.norrinix.loader.listener.InteractionExpressAdCallBack;

public class BaiduSDKWrapper$BaiduAdRequester$BaiduInteractionAdLoadListener$InteractionAdListener$DelayedRenderSuccessRunnable implements TaskExecutor.UiTask {

    public final BaiduSDKWrapper$BaiduAdRequester$BaiduInteractionAdLoadListener$InteractionAdListener owner;
    /**
     * Final and set once, so run reports this exact callback even if the owner's state changes
     * later.
     */
    public final InteractionExpressAdCallBack callBack;

    public BaiduSDKWrapper$BaiduAdRequester$BaiduInteractionAdLoadListener$InteractionAdListener$DelayedRenderSuccessRunnable(BaiduSDKWrapper$BaiduAdRequester$BaiduInteractionAdLoadListener$InteractionAdListener owner, InteractionExpressAdCallBack callBack) {
        this.owner = owner;
        this.callBack = callBack;
    }

    @Override
    public void run() {
        owner.outer.listener.onRenderSuccess(callBack);
        ReaperLog.debugLogTagged(BaiduSDKWrapper.getTag(), "reaper_callback onRenderSuccess. uuid: " + owner.outer.adInfo.getUuid());
    }
}
