/*
 * Fetches a project's stage list by type through the same XmglApi.getStageList call that
 * XmglParentStagesModel uses, but with no keyword filter.
 */
package com.gk.app.xmgl.mvp.model

import com.gk.app.xmgl.mvp.api.XmglApi
import com.gk.app.xmgl.mvp.bean.GetStageListBean
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager
import io.reactivex.observers.DisposableObserver

class XmglProjectStagesModel {
    fun getStageList(projectUid: String?, type: Int,
                     responseObserver: OnGkfwtcWithRawResponseObserver<*>): DisposableObserver<*> {
        // The keyword argument is always null here, so the list is never narrowed by text.
        val observable = RetrofitServiceManager.getInstance().creat(XmglApi::class.java).getStageList(
                projectUid,
                type,
                null
        )
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, responseObserver)
    }
}
