/*
 * Posts a notification text for one meeting to the server and reports the result only through the
 * caller's observer; the class keeps no state.
 */
package com.gk.app.gkhw.mvp.model

import com.gk.app.gkhw.bean.GkhwBaseObject
import com.gk.app.gkhw.mvp.api.GkhwApi
import com.gk.app.gkhw.mvp.contract.GkhwNoticeContract
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.net.utils.RetrofitServiceManager
import io.reactivex.Observable
import retrofit2.Response

class GkhwNoticeModel : GkhwNoticeContract.IGkhwNoticeModel {


    override fun addNotification(
        conventionId: String,
        content: String,
        onGkfwtcWithResponseObserver: OnGkfwtcWithResponseObserver<*>
    ) {
        // conventionId and content go into one map, which getRequestBody turns into the body. The
        // method returns nothing, so no handle to dispose comes back.
        val map = hashMapOf<String, Any>()
        map["conventionId"] = conventionId
        map["content"] = content
        val observable: Observable<Response<GkhwBaseObject>> = RetrofitServiceManager.getInstance()
            .creat(GkhwApi::class.java).addNotification(Gson().getRequestBody(map))
        RetrofitServiceManager.getInstance().toSubscribe(observable, onGkfwtcWithResponseObserver)
    }


}
