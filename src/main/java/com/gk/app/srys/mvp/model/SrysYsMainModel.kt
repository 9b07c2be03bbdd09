/*
 * Wraps three SrysApi requests: a paged list fetch, a submit keyed by uid, and its cancel. Each
 * call gets the service through the RetrofitServiceManager singleton, builds the observable and
 * subscribes the caller's observer to it. The model keeps no state, so the calls can be made in
 * any order. The caller owns the returned DisposableObserver and must dispose of it.
 */
package com.gk.app.srys.mvp.model

import com.gk.app.srys.bean.SrysYsQdListResult
import com.gk.app.srys.bean.SrysYsQdResult
import com.gk.app.srys.mvp.api.SrysApi
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager

import io.reactivex.observers.DisposableObserver

class SrysYsMainModel {
    /**
     * 获取签到列表
     */
    fun getLsQdList(
        form: Int,
        size: Int,
        observer: OnGkfwtcWithRawResponseObserver<BaseRceResponse<SrysYsQdListResult>>
    ): DisposableObserver<*> {
        // form and size go to the API unchanged; the model does no paging arithmetic of its own.
        val observable =
            RetrofitServiceManager.getInstance().creat(SrysApi::class.java).getLsQdList(form, size)
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(observable, observer)
    }

    /**
     * 签到
     */
    fun setLsQd(
        uid: String,
        observer: OnGkfwtcWithRawResponseObserver<BaseRceResponse<SrysYsQdResult>>
    ): DisposableObserver<*> {
        val observable = RetrofitServiceManager.getInstance().creat(SrysApi::class.java).setLsQd(uid)
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(observable, observer)
    }

    /**
     * 取消签到
     */
    fun setLsCancelQd(
        uid: String,
        observer: OnGkfwtcWithRawResponseObserver<BaseRceResponse<String>>
    ): DisposableObserver<*> {
        val observable = RetrofitServiceManager.getInstance().creat(SrysApi::class.java).cancelLsQd(uid)
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(observable, observer)
    }
}
