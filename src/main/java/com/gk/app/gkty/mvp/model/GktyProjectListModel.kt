/*
 * Builds the server calls for listing projects and for pinning, shortcutting, quitting and
 * following them. Each method asks RetrofitServiceManager for a fresh GktyApi proxy and forms one
 * request that carries the institution user name from GkLoginUtils. It then hands that request and
 * the caller's observer to toSubscribeWith. The class keeps no state, so the methods can be called
 * in any order. Results reach the caller only through the observer it passed in, and the returned
 * DisposableObserver is the handle the caller keeps.
 */
package com.gk.app.gkty.mvp.model

import android.util.ArrayMap
import cn.rongcloud.rce.kit.agk.util.GkLoginUtils
import com.gk.app.gkty.bean.GkProjectListResult
import com.gk.app.gkty.mvp.api.GktyApi
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager
import io.reactivex.observers.DisposableObserver

class GktyProjectListModel {
    /**
     * The arguments go to getProjectList unchanged and in the same order, followed by the
     * institution user name. Nothing here checks from or size, and keyword may be null.
     */
    fun projectList(
        from: Int,
        size: Int,
        type: String,
        keyword: String?,
        projectType: Int,
        observer: OnGkfwtcWithRawResponseObserver<BaseRceResponse<GkProjectListResult>>,
    ): DisposableObserver<*> {
        // Despite its name, retrofitServiceManager holds the request built by getProjectList, not
        // the manager, and that request is what toSubscribeWith receives.
        val retrofitServiceManager = RetrofitServiceManager.getInstance()
            .creat(GktyApi::class.java)
            .getProjectList(from, size, type, keyword, projectType, GkLoginUtils.getInstitutionUName())
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(retrofitServiceManager, observer)
    }
    fun goProjectTop(
        projectUid: String,
        flag: Int,
        observer: OnGkfwtcWithRawResponseObserver<BaseRceResponse<String>>,
    ):DisposableObserver<*>{
        val targetUsername=GkLoginUtils.getInstitutionUName()
        // goProjectTop sends its fields as one JSON body built from this map, not as separate call
        // arguments. ArrayMap<String, Any?> accepts null values, so a null user name would still
        // be placed under targetUsername.
        val map = ArrayMap<String, Any?>()
        map["projectUid"] = projectUid
        map["flag"] = flag
        map["targetUsername"] = targetUsername
        val retrofitServiceManager = RetrofitServiceManager.getInstance()
            .creat(GktyApi::class.java)
            .goProjectTop(
                Gson().getRequestBody(map)
            )
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(retrofitServiceManager, observer)
    }

    /**
     * Sends the same body as goProjectTop plus an id key, and posts it through addProjectShortCut
     * instead.
     */
    fun addProjectShortCut(
        id: String,
        projectUid: String,
        flag: Int,
        observer: OnGkfwtcWithRawResponseObserver<BaseRceResponse<String>>,
    ):DisposableObserver<*>{

        val targetUsername=GkLoginUtils.getInstitutionUName()
        val map = ArrayMap<String, Any?>()
        map["id"] = id
        map["projectUid"] = projectUid
        map["flag"] = flag
        map["targetUsername"] = targetUsername
        val retrofitServiceManager = RetrofitServiceManager.getInstance()
            .creat(GktyApi::class.java)
            .addProjectShortCut(
                Gson().getRequestBody(map)
            )
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(retrofitServiceManager, observer)
    }

    fun goOutProject(
        uid: String,
        observer: OnGkfwtcWithRawResponseObserver<BaseRceResponse<String>>,
    ): DisposableObserver<*> {
        val targetUsername=GkLoginUtils.getInstitutionUName()
        // goOutProject maps onto the API's quitProject and passes uid and the user name as
        // separate arguments, with no JSON body.
        val retrofitServiceManager = RetrofitServiceManager.getInstance()
            .creat(GktyApi::class.java)
            .quitProject(
                uid,
                targetUsername
            )
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(retrofitServiceManager, observer)
    }
    /**
     * Differs from projectList only in two ways: it sends cityword where projectList sends type,
     * and it calls getAllProjectList.
     */
    fun getAllProjectList(
        from: Int,
        size: Int,
        cityword: String,
        keyword: String?,
        projectType: Int,
        observer: OnGkfwtcWithRawResponseObserver<BaseRceResponse<GkProjectListResult>>,
    ): DisposableObserver<*> {
        val retrofitServiceManager =
            RetrofitServiceManager.getInstance().creat(GktyApi::class.java).getAllProjectList(from,size,cityword,keyword,projectType,GkLoginUtils.getInstitutionUName())
        return RetrofitServiceManager.getInstance().toSubscribeWith(retrofitServiceManager, observer)
    }


    fun setConcernProject(
        projectUid: String?,
        type: Int,
        onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<BaseRceResponse<Any>>,
    ):DisposableObserver<*>{
        val targetUsername=GkLoginUtils.getInstitutionUName()
        // A null projectUid is turned into an empty string before the call, so setConcernProject
        // always receives a non-null uid. type is passed on unchanged.
        val retrofitServiceManager = RetrofitServiceManager.getInstance()
            .creat(GktyApi::class.java)
            .setConcernProject(
                projectUid?:"",
                type,
                targetUsername
            )
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(retrofitServiceManager, onGkfwtcWithResponseObserver)
    }
}
