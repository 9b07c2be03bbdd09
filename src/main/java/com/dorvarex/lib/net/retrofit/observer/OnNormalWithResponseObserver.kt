package com.dorvarex.lib.net.retrofit.observer

import com.blankj.utilcode.util.LogUtils
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import io.reactivex.observers.DisposableObserver
import retrofit2.Response
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 *
 *     desc   : 返回带有Response的数据类型接口
 */
class OnNormalWithResponseObserver<T>(private val onLoadDataListener: OnLoadDataListener<T>) : DisposableObserver<Response<T>>() {

    override fun onStart() {
        super.onStart()
    }

    override fun onComplete() {
        LogUtils.iTag("OnNormalWithResponseObserver", """BaseObserver onComplete""")
    }

    override fun onError(e: Throwable) {
        // Connectivity errors (no connection, timeout, unknown host) are flagged as global; other
        // errors pass only the message, which may be null, and the same false flag as HTTP errors.
        val isGlobal = e is ConnectException || e is SocketTimeoutException || e is UnknownHostException
        onLoadDataListener.onFailure(e.message, isGlobal)
        e.printStackTrace()
    }

    override fun onNext(t: Response<T>) {
        if (t.isSuccessful) {
            onLoadDataListener.onSuccess(t.body())
        } else {
            // A non-2xx response is reported as a failure carrying the raw error body text, or
            // null if there is none.
            onLoadDataListener.onFailure(t.errorBody()?.string(), false)
        }
    }


}
