/*
 * Loads and saves the links between one project and other projects. getList fetches
 * GktyProjectSelectBean entries for projectUid through opProjectCoSelectList, and commit posts the
 * chosen uids through projectRelation. Both methods attach the institution user name from
 * GkLoginUtils and create their own GktyApi proxy. Both hand the request and observer to
 * toSubscribeWith and return its DisposableObserver, so results arrive only through the observer.
 */
package com.gk.app.gkty.mvp.model

import android.util.ArrayMap
import cn.rongcloud.rce.kit.agk.util.GkLoginUtils
import com.gk.app.gkty.bean.GktyProjectSelectBean
import com.gk.app.gkty.mvp.api.GktyApi
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager
import io.reactivex.observers.DisposableObserver

class GktyProjectRelationModel {

    fun getList(
        projectUid: String,
        onGkfwtcWithResponseObserver: OnGkfwtcWithResponseObserver<BaseRceResponse<ArrayList<GktyProjectSelectBean>>>,
    ): DisposableObserver<*>{
        val retrofitServiceManager = RetrofitServiceManager.getInstance()
            .creat(GktyApi::class.java)
            .opProjectCoSelectList(
                projectUid,
                GkLoginUtils.getInstitutionUName()
            )
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(retrofitServiceManager, onGkfwtcWithResponseObserver)

    }

    fun commit(
        projectUid: String,
        projectUids: String,
        onGkfwtcWithResponseObserver: OnGkfwtcWithResponseObserver<BaseRceResponse<Any>>,
    ): DisposableObserver<*>{
        // The body has three keys: projectUid, projectUids and targetUsername. projectUids is sent
        // as the one string it is given, so any separator format between several uids must already
        // be built by the caller.
        val map = ArrayMap<String, Any?>()
        map["projectUid"] = projectUid
        map["projectUids"] = projectUids
        map["targetUsername"] = GkLoginUtils.getInstitutionUName()
        val retrofitServiceManager = RetrofitServiceManager.getInstance()
            .creat(GktyApi::class.java)
            .projectRelation(
                Gson().getRequestBody(map)
            )
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(retrofitServiceManager, onGkfwtcWithResponseObserver)

    }
}
