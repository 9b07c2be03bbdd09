/*
 * Adds a render-once step and a destroyed flag to bidding callbacks. render records the start time
 * and posts the subclass's renderView to the UI thread. destroy marks the callback destroyed
 * before handing cleanup to releaseAd.
 */
package com.norrinix.loader.listener;

import com.norrinix.ReaperLog;
import com.norrinix.TaskExecutor;

/***
 * 支持模板渲染的广告
 */
public abstract class ExpressAdCallBack extends BiddingAdCallBack {
    public static final String TAG = "ExpressAdCallBack";

    public boolean isDestroyed;

    // 用于标记当前已调用过renderView
    public boolean isCallRender = false;

    // 开始调用renderView的时间
    public long startRenderTime = 0;

    /**
     * 释放广告和相关资源
     */
    public void destroy() {
        ReaperLog.errorTagged(TAG, "destroy.");
        isDestroyed = true;
        releaseAd();
    }

    public long getStartRenderTime() {
        return startRenderTime;
    }

    public boolean isDestroyed() {
        return isDestroyed;
    }

    /**
     * 释放广告和相关资源
     */
    public abstract void releaseAd();

    public void render() {
        // Later calls are ignored, so renderView runs at most once per instance and
        // startRenderTime keeps the time of the first call.
        if (!isCallRender) {
            isCallRender = true;
            startRenderTime = System.currentTimeMillis();
            ReaperLog.debugLogTagged(TAG, "render call renderView()");
            TaskExecutor.runOnUiThread(new TaskExecutor.UiTask() {
                @Override
                public void run() {
                    renderView();
                }
            });
        } else {
            ReaperLog.debugLogTagged(TAG, "render already call renderView(), ignore");
        }
    }

    public abstract void renderView();
}
