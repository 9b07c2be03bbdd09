/*
 * Unwraps Retrofit Response values for an OnLoadDataListener. A 401 calls refreshToken, or
 * tokenLimited when the shared hadRefreshed flag is set, and the listener is not notified. Any
 * other status clears the flag, then reports a 2xx body to onSuccess or the error body text to
 * onFailure.
 */
package com.dorvarex.lib.config.gkfwtc.core

import com.blankj.utilcode.util.LogUtils
import com.dorvarex.lib.config.gkfwtc.utils.getNetError
import com.dorvarex.lib.config.gkfwtc.utils.hadRefreshed
import com.dorvarex.lib.config.gkfwtc.utils.refreshToken
import com.dorvarex.lib.config.gkfwtc.utils.showCommonError
import com.dorvarex.lib.config.gkfwtc.utils.tokenLimited
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener

import io.reactivex.observers.DisposableObserver

import retrofit2.Response

class OnGkfwtcWithResponseObserver<T>(private val onLoadDataListener: OnLoadDataListener<T>) :
    DisposableObserver<Response<T>>() {
    override fun onStart() {
        super.onStart()
    }

    override fun onComplete() {
        LogUtils.iTag("OnGkfwtcWithResponseObserver", "BaseObserver onComplete")
    }

    override fun onError(e: Throwable) {
        onLoadDataListener.onFailure(getNetError(e), false)
        e.printStackTrace()
        showCommonError(e)
    }

    override fun onNext(t: Response<T>) {
        if (t.code() == 401) {
            if (hadRefreshed) {
                tokenLimited()
            } else {
                refreshToken()
            }
        } else {
            // Clearing hadRefreshed here lets the next 401 try a token refresh again.
            if (hadRefreshed) {
                hadRefreshed = false
            }
            if (t.isSuccessful) {
                onLoadDataListener.onSuccess(t.body())
            } else {
                val body = t.errorBody()
                // string() consumes the OkHttp error body, which can be read only once; a null
                // error body passes null to onFailure.
                onLoadDataListener.onFailure(body?.string(), false)
            }

        }
    }
}
