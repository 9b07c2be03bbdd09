/*
 * Fetches a paged, keyword-filtered project member list through the same XmglApi.getMemberList
 * call that XmglProjectMemberModel uses, and returns the DisposableObserver from toSubscribeWith.
 */
package com.gk.app.xmgl.mvp.model

import com.gk.app.xmgl.mvp.api.XmglApi
import com.gk.app.xmgl.mvp.bean.GetMemberListBean
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager
import io.reactivex.observers.DisposableObserver

class XmglTaskPrincipalModel {
    fun getMemberList(projectUid: String?, keyword: String?, from: Int?, size: Int?,
                      responseObserver: OnGkfwtcWithRawResponseObserver<*>):
            DisposableObserver<*> {
        // The last argument, hideUserType, is fixed at 3 here, so callers cannot choose it as they
        // can in XmglProjectMemberModel.
        val observable = RetrofitServiceManager.getInstance().creat(XmglApi::class.java).getMemberList(
                projectUid,
                keyword,
                from,
                size,
                3
        )
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, responseObserver)
    }
}
