/*
 * Fetches a project's archive list, narrowed by an optional title, by sending both values
 * unchanged to XmglApi.getArchiveList and subscribing the caller's observer through
 * toSubscribeWith. The returned DisposableObserver lets the caller cancel the request.
 */
package com.gk.app.xmgl.mvp.model

import com.gk.app.xmgl.mvp.api.XmglApi
import com.gk.app.xmgl.mvp.bean.GetArchiveListBean
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager
import io.reactivex.observers.DisposableObserver
import java.util.ArrayList

class XmglTaskArchiveModel {
    fun getArchiveList(projectUid: String?, title: String?,
                       responseObserver: OnGkfwtcWithRawResponseObserver<*>)
            : DisposableObserver<*> {
        val observable = RetrofitServiceManager.getInstance().creat(XmglApi::class.java).getArchiveList(
                projectUid,
                title
        )
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, responseObserver)
    }
}
