/*
 * Builds one Retrofit instance on the OkHttp client from CommonOkHttpClient and creates API
 * proxies from it. It also runs RxJava Observables on an io thread and delivers their results on
 * the Android main thread. The instance is held in a nested holder class, so it is built on the
 * first getInstance call, and JVM class initialization makes that happen once.
 */
package com.dorvarex.lib.net.utils;

import com.dorvarex.lib.net.okhttp.CommonOkHttpClient;
import com.dorvarex.lib.net.retrofit.converter.NullOrEmptyConverterFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitServiceManager {

    private String baseUrl = "https://service-api.example" ;
    private Retrofit mRetrofit;

    /**
     * Passed to retry, so an error is never resubscribed and reaches the observer on the first
     * failure.
     */
    public static final int RETRY_COUNT = 0;

    private RetrofitServiceManager(){
        mRetrofit = new Retrofit.Builder()
                .client(CommonOkHttpClient.getInstance().getOkHttpClient())
                .addConverterFactory(new NullOrEmptyConverterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(baseUrl)
                .build();

    }

    private static class SingletonHolder{
        private static RetrofitServiceManager retrofitServiceManager = new RetrofitServiceManager();
    }

    public static RetrofitServiceManager getInstance(){
        return SingletonHolder.retrofitServiceManager;
    }

    public <T> void toSubscribe(io.reactivex.Observable<T> observable, DisposableObserver disposableObserver){
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retry(RETRY_COUNT)
                .subscribe(disposableObserver);
    }

    /**
     * Runs the same chain as toSubscribe but returns the observer, so the caller can keep it and
     * dispose it later.
     */
    public <T> DisposableObserver toSubscribeWith(io.reactivex.Observable<T> observable, DisposableObserver disposableObserver){
        return observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retry(RETRY_COUNT)
                .subscribeWith(disposableObserver);
    }

    /**
     * Returns a proxy for the interface tClass, with relative paths resolved against baseUrl.
     */
    public <T> T creat(Class<T> tClass){
        return  mRetrofit.create(tClass);
    }


}
