/*
 * Holds back render success for a template native ad until the callback flag is set.
 * setExpressAdCached starts a check that retries every 500 ms until setCallbacked lets
 * onRenderSuccess fire on the UI thread with this callback, or setDiscard ends the retries.
 * Subclasses supply the Activity used for dislike, optionally with a custom dislike listener.
 */
package com.norrinix.loader.listener;

import android.app.Activity;

import com.norrinix.DelayTaskExecutor;
import com.norrinix.ReaperLog;
import com.norrinix.TaskExecutor;

/**
 * 模板原生广告类
 */
public abstract class NativeExpressAdCallBack extends FeedExpressAdCallBack {

    public static final String TAG = "NativeExpressAdCallBack";

    private void checkExpressAdCached(final NativeExpressAdListener nativeExpressAdListener) {
        // Checks run in the order callback, discard, retry, so a callback flagged both ways still
        // reports success.
        if (mIsCallback) {
            TaskExecutor.runOnUiThread(new TaskExecutor.UiTask() {
                @Override
                public void run() {
                    ReaperLog.debugLogTagged(TAG, "checkRewardVideoCached " +
                            "reaper_callback onRewardVideoCached. " + getAdInfo());
                    nativeExpressAdListener.onRenderSuccess(NativeExpressAdCallBack.this);
                }
            });
        } else if (mIsDiscard) {
            ReaperLog.debugLogTagged(TAG, "checkRewardVideoCached is discard. ignore");
        } else {
            // Each retry is a fresh delayed post 500 ms later; if neither flag is ever set, the
            // checks continue.
            DelayTaskExecutor.postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkExpressAdCached(nativeExpressAdListener);
                }
            }, 500);
        }
    }

    public void setExpressAdCached(final NativeExpressAdListener nativeExpressAdListener) {
        ReaperLog.debugLogTagged(TAG, "setExpressAdCached. " + getAdInfo());
        checkExpressAdCached(nativeExpressAdListener);
    }

    /**
     * dislike的触发 context
     */
    public abstract void setDislikeContext(Activity activity);

    /**
     * dislike的触发context 和 dislike的自定义回调
     */
    public abstract void setDislikeContext(Activity activity, OnDislikeListener onDislikeCallback);
}
