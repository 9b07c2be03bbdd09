/*
 * Loads one page of the meetings a user created or joined, filtered by name and role, and returns
 * a disposable handle for the running request.
 */
package com.gk.app.gkhw.mvp.model

import com.gk.app.gkhw.bean.GkhwMyCreateMettingData
import com.gk.app.gkhw.mvp.api.GkhwApi
import com.gk.app.gkhw.mvp.contract.GkhwMyCreateMettingContract
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager
import io.reactivex.Observable
import io.reactivex.observers.DisposableObserver

class GkhwMyCreateMettingModel : GkhwMyCreateMettingContract.IGkhwMyCreateMettingModel {


    /**
     * 我创建、我参与的会议
     * conventionName:	会议名称
     * role: 用户类型
     * page:-
     * rows:-
     * */
    fun myMettingList(
        conventionName: String,
        role: Int,
        page: Int,
        rows: Int,
        observer: OnGkfwtcWithRawResponseObserver<*>
    ): DisposableObserver<*> {
        // Arguments go to getMyCreateMetting by position in the order name, role, page, rows, so
        // that order must match GkhwApi. The method has no override, so it is reachable only
        // through the concrete class.
        val myCreateMetting: Observable<BaseGkfwtcResponse<GkhwMyCreateMettingData>> = RetrofitServiceManager.getInstance()
            .creat(GkhwApi::class.java)
            .getMyCreateMetting(conventionName, role, page, rows)
        return RetrofitServiceManager.getInstance().toSubscribeWith(myCreateMetting, observer)
    }


}
