/*
 * Serves the user's lawyer list, consultation submission and service-type lookup. Each method
 * builds its SrlsApi call, passes it with the caller's observer to
 * RetrofitServiceManager.toSubscribeWith and returns the resulting DisposableObserver. The list
 * call expects an OnGkfwtcWithRawResponseObserver; the other two take an
 * OnSuccessAndFaultObserver.
 */
package com.gk.app.srls.mvp.model

import com.gk.app.srls.bean.SrlsCaseAreaResult
import com.gk.app.srls.bean.SrlsCreateNewOrderResult
import com.gk.app.srls.bean.SrlsUserMyLsListResult
import com.gk.app.srls.mvp.api.SrlsApi
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager
import io.reactivex.Observable
import io.reactivex.observers.DisposableObserver

class SrlsMyLsModel {
    /**
     * 用户我的律师列表
     */
    fun getUserMyLs(
        page: Int,
        pageSize: Int, observer: OnGkfwtcWithRawResponseObserver<*>
    ): DisposableObserver<*> {
        // page and pageSize are forwarded unchanged to getUserMyLsList, and the result arrives as
        // a BaseRceResponse wrapping SrlsUserMyLsListResult.
        val observable: Observable<BaseRceResponse<SrlsUserMyLsListResult>> =
            RetrofitServiceManager.getInstance().creat(SrlsApi::class.java)
                .getUserMyLsList(page, pageSize)
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }

    /**
     * 提交询问单
     */
    fun getNewConsult(
        map: Map<*, *>,
        observer: OnSuccessAndFaultObserver<*>
    ): DisposableObserver<*> {
        // Despite its get prefix, this method posts. The caller's map is serialized with Gson into
        // the body for postNewConsultationOrder, and no keys are added or renamed here.
        val observable = RetrofitServiceManager.getInstance()
            .creat(SrlsApi::class.java)
            .postNewConsultationOrder(Gson().getRequestBody(map))
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }
    /**
     * 服务类型
     */
    fun getLawyerLevel(
        observer: OnSuccessAndFaultObserver<*>
    ): DisposableObserver<*> {
        // lawyerLevel is read as a property of the API, so the request carries no arguments.
        val observable = RetrofitServiceManager.getInstance().creat(
            SrlsApi::class.java
        ).lawyerLevel
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }
}
