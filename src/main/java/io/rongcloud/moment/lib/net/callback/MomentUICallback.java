/*
 * Lets subclasses receive results on the UI thread. onSuccess and onFail are final and only post a
 * task to UiThreadExecutor, and that task then calls the matching OnUiThread method with the
 * captured value.
 */
package io.rongcloud.moment.lib.net.callback;

import io.rongcloud.moment.lib.executor.UiThreadExecutor;
import io.rongcloud.moment.lib.net.MomentErrorCode;

/**
 * A MomentCallback whose result is handed over on the UI thread.
 */
public abstract class MomentUICallback<T> implements MomentCallback<T> {

    public abstract void onSuccessOnUiThread(T t);

    /**
     * Empty by default, so a subclass that ignores failures need not override it.
     */
    public void onFailOnUiThread(MomentErrorCode errorCode) {
    }

    @Override
    public final void onSuccess(final T t) {
        UiThreadExecutor.runTask(new Runnable() {
            @Override
            public void run() {
                onSuccessOnUiThread(t);
            }
        });
    }

    @Override
    public final void onFail(final MomentErrorCode errorCode) {
        UiThreadExecutor.runTask(new Runnable() {
            @Override
            public void run() {
                onFailOnUiThread(errorCode);
            }
        });
    }
}
