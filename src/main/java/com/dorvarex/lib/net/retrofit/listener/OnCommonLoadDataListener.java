/*
 * Listener variant whose success callback also receives the server message: the one-argument
 * onSuccess is final and empty, so results arrive only through the two-argument form, which
 * OnSuccessAndFaultObserver picks for instances of this class.
 */
package com.dorvarex.lib.net.retrofit.listener;

public abstract class OnCommonLoadDataListener<T> implements OnLoadDataListener<T>{
    @Override
    public final void onSuccess(T result) {

    }

    @Override
    public abstract void onFailure(String errorMsg, boolean isGlobalFault);

    public abstract void onSuccess(T t, String message);
}
