/*
 * Extends the result-or-error pair with start and percentage progress callbacks, for requests
 * whose transfer progress is reported.
 */
package com.dorvarex.lib.net.retrofit.listener;

public interface OnLoadDataWithProgressListener<T>{
    public void onSuccess(T result);

    public void onFailure(String errorMsg, boolean isGlobalFault);

    public void onProgress(float progress);

    public void onStart();
}
