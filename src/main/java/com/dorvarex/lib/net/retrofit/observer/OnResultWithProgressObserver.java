/*
 * Turns one Retrofit Response stream into calls on an OnLoadDataWithProgressListener. Subscribing
 * triggers onStart, then the listener's onStart. Each emitted Response becomes onSuccess or
 * onFailure, and stream errors become onFailure. Progress reported through onProgressChange
 * reaches the listener as a whole-number percentage on the Android main thread. The listener is
 * required and never null-checked.
 */
package com.dorvarex.lib.net.retrofit.observer;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataWithProgressListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;

import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import retrofit2.Response;

public class OnResultWithProgressObserver<T> extends DisposableObserver<Response<T>> {
    private OnLoadDataWithProgressListener<T> onLoadDataListener;
    public OnResultWithProgressObserver(OnLoadDataWithProgressListener<T> onLoadDataListener) {
        this.onLoadDataListener = onLoadDataListener;
    }

    @Override
    public void onNext(Response<T> t) {
        // isSuccessful covers HTTP 2xx; the body is passed on as is, even if it is null.
        if(t.isSuccessful()){
            onLoadDataListener.onSuccess(t.body());
        }else{
            // Non-2xx answers give a fixed message with isGlobalFault false; the status code and
            // error body are not passed on.
            onLoadDataListener.onFailure("系统异常",false);
        }
    }
    /**
     * 进度数据的传递，换算成百分比后在主线程回调给监听者
     */
    public  void onProgressChange(long progress, long total) {
        // The percentage is computed in long arithmetic before the cast, so it is whole-numbered:
        // 512 of 2048 gives 51200 / 2048 = 25, and 2047 of 2048 gives 99. A total of 0 throws
        // ArithmeticException in the caller's thread.
        Observable.just((float) (progress * 100L / total)).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Float>() {
                    @Override
                    public void accept(Float aFloat) throws Exception {
                        onLoadDataListener.onProgress(aFloat);
                    }
                });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs once, when the subscription is established and before any onNext.
        onLoadDataListener.onStart();
    }

    @Override
    public void onComplete() {
        LogUtils.iTag("OnSuccessAndFaultObserver","BaseObserver onComplete");
    }
    @Override
    public void onError(Throwable e) {
        // Connection, timeout, network and unknown-host failures are marked global (true); every
        // other throwable is reported with false.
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
