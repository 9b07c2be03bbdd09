/*
 * Adapts an RxJava DisposableObserver to OnLoadDataWithProgressRceListener: subscription start is
 * forwarded as onStart, and any error is reduced to an RceErrorCode before it reaches onFailure.
 * onNext and onComplete do nothing, so results, progress and explicit failures reach the listener
 * only when other code calls onSuccess, onProgressChange or onFail directly.
 */
package com.gk.app.gkdx.mvp.net;

import android.accounts.NetworkErrorException;

import cn.rongcloud.rce.lib.RceErrorCode;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;

import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

public class OnResultWithProgressRceObserver<T> extends DisposableObserver<T> {

    /**
     * Receives every callback; it is not null-checked, so the constructor must be given a
     * listener.
     */
    private OnLoadDataWithProgressRceListener<T> onLoadDataListener;

    public OnResultWithProgressRceObserver(OnLoadDataWithProgressRceListener<T> onLoadDataListener) {
        this.onLoadDataListener = onLoadDataListener;
    }

    /**
     * Wraps the int in a one-item Observable and delivers it on the Android main thread, so this
     * can be called from a worker thread; 42 arrives as 42.0f.
     */
    public void onProgressChange(int progress) {
        Observable.just((float) progress)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Float>() {
                    @Override
                    public void accept(Float aFloat) throws Exception {
                        onLoadDataListener.onProgress(aFloat);
                    }
                });
    }

    public void onFail(RceErrorCode errorCode) {
        onLoadDataListener.onFailure(errorCode);
    }

    @Override
    public void onNext(T t) {

    }

    @Override
    public void onComplete() {

    }

    /**
     * Nothing is delivered once the observer has been disposed.
     */
    public void onSuccess(T t) {
        if (isDisposed()) {
            return;
        }
        onLoadDataListener.onSuccess(t);
    }

    @Override
    protected void onStart() {
        super.onStart();
        onLoadDataListener.onStart();
    }

    @Override
    public void onError(Throwable e) {
        // These four connection-type exceptions become NETWORK_ERROR; anything else, such as a
        // parse exception, becomes UNKNOWN.
        if (e instanceof ConnectException
                || e instanceof TimeoutException
                || e instanceof NetworkErrorException
                || e instanceof UnknownHostException) {
            onLoadDataListener.onFailure(RceErrorCode.NETWORK_ERROR);
        } else {
            onLoadDataListener.onFailure(RceErrorCode.UNKNOWN);
        }
    }
}
