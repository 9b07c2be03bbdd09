/*
 * Callback pair for a finished request: either the result, or an error text plus a flag for
 * whether the fault is global.
 */
package com.dorvarex.lib.net.retrofit.listener;

public interface OnLoadDataListener<T> {
    public void onSuccess(T result);

    public void onFailure(String errorMsg, boolean isGlobalFault);
}
