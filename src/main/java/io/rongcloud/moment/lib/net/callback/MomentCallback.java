package io.rongcloud.moment.lib.net.callback;

import io.rongcloud.moment.lib.net.MomentErrorCode;

/**
 * Result of a moments request: the value, or the error code. Called on the worker thread.
 */
public interface MomentCallback<T> {
    /**
     * Runs on the worker thread, so nothing here may touch views.
     */
    void onSuccess(T t);

    void onFail(MomentErrorCode errorCode);
}
