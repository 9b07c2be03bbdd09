/*
 * Serves a user-picker screen with three GktyApi calls: the manager list, a page of ordinary
 * users, and a check on whether a project's members have changed. Each method builds an Observable
 * of BaseRceResponse and hands it to RetrofitServiceManager.toSubscribeWith. The observer is an
 * OnSuccessAndFaultObserver typed to the payload, and the method returns the DisposableObserver.
 */
package com.gk.app.gkty.mvp.model

import com.gk.app.gkty.mvp.api.GktyApi
import com.gk.app.gkty.mvp.bean.GktyChoiceUserDetailsData
import com.gk.app.gkty.mvp.bean.GktyChoiceUserDetailsResult
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager
import io.reactivex.Observable
import io.reactivex.observers.DisposableObserver

/**
 * @Description 选人页面
 */
class GktyContactModel {
    /**
     * 获取经理列表
     */
    fun getManager(
        map: HashMap<String, Any>,
        observer: OnSuccessAndFaultObserver<List<GktyChoiceUserDetailsData>>
    ): DisposableObserver<*>? {
        // The caller's map is passed to getManager as it is, with no body conversion and no
        // username added.
        val manager: Observable<BaseRceResponse<List<GktyChoiceUserDetailsData>>> =
            RetrofitServiceManager.getInstance().creat(GktyApi::class.java)
                .getManager(map)
        return RetrofitServiceManager.getInstance().toSubscribeWith(manager, observer)
    }

    /**
     * 获取普通用户
     */
    fun getOrdinaryUser(
        from: Int, size: Int, projectUid: String,
        observer: OnSuccessAndFaultObserver<GktyChoiceUserDetailsResult>
    ): DisposableObserver<*>? {
        // from and size select the page and are passed through unchecked, along with the project
        // uid.
        val manager: Observable<BaseRceResponse<GktyChoiceUserDetailsResult>> =
            RetrofitServiceManager.getInstance().creat(GktyApi::class.java)
                .getOrdinaryUser(from, size, projectUid)
        return RetrofitServiceManager.getInstance().toSubscribeWith(manager, observer)
    }

    /**
     * 判断用户成员是否发生了改变
     */
    fun checkUserChange(
        time: Long,
        projectUid: String,
        observer: OnSuccessAndFaultObserver<Boolean>
    ): DisposableObserver<*>? {
        // time is sent as a Long with the project uid, and the observer receives the Boolean
        // payload.
        val manager: Observable<BaseRceResponse<Boolean>> =
            RetrofitServiceManager.getInstance().creat(GktyApi::class.java)
                .checkUserChange(time, projectUid)
        return RetrofitServiceManager.getInstance().toSubscribeWith(manager, observer)
    }
}
