/*
 * Fetches a project's stage list filtered by a type and an optional keyword, sending all three
 * values to XmglApi.getStageList unchanged, nulls included. The caller's observer gets the result,
 * and the returned DisposableObserver lets the caller cancel the request.
 */
package com.gk.app.xmgl.mvp.model

import com.gk.app.xmgl.mvp.api.XmglApi
import com.gk.app.xmgl.mvp.bean.GetStageListBean
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager
import io.reactivex.observers.DisposableObserver

class XmglParentStagesModel {
    fun getStageList(projectUid: String?, type: Int, keyword: String?,
                     responseObserver: OnGkfwtcWithRawResponseObserver<*>): DisposableObserver<*> {
        val observable = RetrofitServiceManager.getInstance().creat(XmglApi::class.java).getStageList(
                projectUid,
                type,
                keyword
        )
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, responseObserver)
    }
}
