/*
 * Adapts a stream of BaseAbstractResponse wrappers to an OnLoadDataListener. The wrapper's own
 * success flag, not the HTTP status, decides between onSuccess with the unwrapped model and
 * onFailure with the server message. Transport errors arrive through onError and are split into
 * global and non-global faults. Completion is only logged.
 */
package com.dorvarex.lib.net.retrofit.observer;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.dorvarex.lib.net.retrofit.listener.OnCommonLoadDataListener;
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener;
import com.dorvarex.lib.net.retrofit.response.BaseAbstractResponse;

import io.reactivex.observers.DisposableObserver;

import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

public class OnSuccessAndFaultObserver<T> extends DisposableObserver<BaseAbstractResponse<T>> {
    private OnLoadDataListener<T> onLoadDataListener;
    public OnSuccessAndFaultObserver(OnLoadDataListener<T> onLoadDataListener) {
        this.onLoadDataListener = onLoadDataListener;
    }

    @Override
    public void onNext(BaseAbstractResponse<T> tbResponse) {
        if(tbResponse.isSuccess()){
            // OnCommonLoadDataListener must be called through its two-argument method, because its
            // one-argument onSuccess is final and empty; any other listener gets only the model.
            if(onLoadDataListener instanceof OnCommonLoadDataListener){
                ((OnCommonLoadDataListener) onLoadDataListener).onSuccess(tbResponse.getModel(),tbResponse.getMessage());
            }else{
                onLoadDataListener.onSuccess(tbResponse.getModel());
            }
        }else{
            // A server-side failure is never global, so callers can tell it apart from
            // connectivity errors.
            onLoadDataListener.onFailure(tbResponse.getMessage(),false);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onComplete() {
        LogUtils.iTag("OnSuccessAndFaultObserver","BaseObserver onComplete");
    }
    @Override
    public void onError(Throwable e) {
        // The same exception split as in OnResultWithProgressObserver: the four network exception
        // types are global and anything else is not.
        if (e instanceof ConnectException
                || e instanceof TimeoutException
                || e instanceof NetworkErrorException
                || e instanceof UnknownHostException) {
            onLoadDataListener.onFailure(e.getLocalizedMessage(),true);
        } else {
            onLoadDataListener.onFailure(e.getLocalizedMessage(),false);
        }
    }



}
