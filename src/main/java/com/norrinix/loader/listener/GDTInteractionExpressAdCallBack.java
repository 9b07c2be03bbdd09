/*
 * Delivers onRenderSuccess for an interaction ad only after the callback is marked ready.
 * setRenderSuccess starts a check that retries every 200 ms until setCallbacked lets the listener
 * fire on the UI thread, or setDiscard stops the retries.
 */
package com.norrinix.loader.listener;

import com.norrinix.DelayTaskExecutor;
import com.norrinix.ReaperLog;
import com.norrinix.TaskExecutor;

public abstract class GDTInteractionExpressAdCallBack extends InteractionExpressAdCallBack {
    public static final String TAG = "GDTInteractionExpressAdCallBack";

    private void checkRenderSuccess(final InteractionExpressAdListener interactionExpressAdListener) {
        // Discard is checked only when the callback flag is false, so a callback already marked
        // still reports success. If neither flag is set, another check runs in 200 ms.
        if (mIsCallback) {
            TaskExecutor.runOnUiThread(new TaskExecutor.UiTask() {
                @Override
                public void run() {
                    ReaperLog.debugLogTagged(TAG, "checkRenderSuccess " +
                            "reaper_callback onRenderSuccess. " + getAdInfo());
                    interactionExpressAdListener.onRenderSuccess(GDTInteractionExpressAdCallBack.this);
                }
            });
        } else if (mIsDiscard) {
            ReaperLog.debugLogTagged(TAG, "checkRenderSuccess is discard. ignore");
        } else {
            DelayTaskExecutor.postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkRenderSuccess(interactionExpressAdListener);
                }
            }, 200);
        }
    }

    public void setRenderSuccess(final InteractionExpressAdListener interactionExpressAdListener) {
        ReaperLog.debugLogTagged(TAG, "setRenderSuccess. " + getAdInfo());
        checkRenderSuccess(interactionExpressAdListener);
    }
}
