/*
 * Passes Rx stream values to an OnLoadDataListener while handling expired tokens. onNext treats a
 * 401 from either a Retrofit Response or a BaseGkfwtcResponse as an auth failure. It calls
 * refreshToken, or tokenLimited if the shared hadRefreshed flag is already set, and the listener
 * is not told. Errors go to onFailure through getNetError, then to showCommonError.
 */
package com.dorvarex.lib.config.gkfwtc.core

import com.blankj.utilcode.util.LogUtils
import com.dorvarex.lib.config.gkfwtc.utils.getNetError
import com.dorvarex.lib.config.gkfwtc.utils.hadRefreshed
import com.dorvarex.lib.config.gkfwtc.utils.refreshToken
import com.dorvarex.lib.config.gkfwtc.utils.showCommonError
import com.dorvarex.lib.config.gkfwtc.utils.tokenLimited
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse

import io.reactivex.observers.DisposableObserver

import retrofit2.Response

class OnGkfwtcWithRawResponseObserver<T>(private val onLoadDataListener: OnLoadDataListener<T>) :
    DisposableObserver<T>() {
    override fun onStart() {
        super.onStart()
    }

    override fun onComplete() {
        LogUtils.iTag("OnGkfwtcWithRawResponseObserver", "BaseObserver onComplete")
    }

    override fun onError(e: Throwable) {
        onLoadDataListener.onFailure(getNetError(e), false)
        showCommonError(e)
    }

    override fun onNext(t: T) {
        // Only the status code is checked here; a non-401 Response still reaches onSuccess whole,
        // even for other error codes.
        if (t is Response<*> && t.code() == 401) {
            if (hadRefreshed) {
                tokenLimited()
            } else {
                refreshToken()
            }
        } else if (t is BaseGkfwtcResponse<*> && t.code == 401) {
            if (hadRefreshed) {
                tokenLimited()
            } else {
                refreshToken()
            }
        } else {
            if (hadRefreshed) {
                hadRefreshed = false
            }
            onLoadDataListener.onSuccess(t)
        }
    }
}
