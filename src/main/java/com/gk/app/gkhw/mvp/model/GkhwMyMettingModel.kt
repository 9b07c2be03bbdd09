/*
 * Requests a page of the user's created or joined meetings; the class implements no contract
 * interface.
 */
package com.gk.app.gkhw.mvp.model

import com.gk.app.gkhw.bean.GkhwMyCreateMettingData
import com.gk.app.gkhw.mvp.api.GkhwApi
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager
import io.reactivex.Observable
import io.reactivex.observers.DisposableObserver

class GkhwMyMettingModel {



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
        // Builds the same getMyCreateMetting call as GkhwMyCreateMettingModel.myMettingList and
        // returns the DisposableObserver, so the caller can cancel the request.
        val myCreateMetting: Observable<BaseGkfwtcResponse<GkhwMyCreateMettingData>> = RetrofitServiceManager.getInstance()
            .creat(GkhwApi::class.java)
            .getMyCreateMetting(conventionName, role, page, rows)
        return RetrofitServiceManager.getInstance().toSubscribeWith(myCreateMetting, observer)
    }


}
