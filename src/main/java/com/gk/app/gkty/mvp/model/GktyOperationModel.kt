/*
 * Sends three operator-user requests through GktyApi. Each method creates the API from
 * RetrofitServiceManager, builds the observable and hands it with the caller's observer to
 * toSubscribeWith, returning the DisposableObserver so the caller can dispose of the request. The
 * write calls opUserOperator and opUserDel also send the institution user name from GkLoginUtils.
 */
package com.gk.app.gkty.mvp.model

import android.util.ArrayMap

import cn.rongcloud.rce.kit.agk.util.GkLoginUtils

import com.gk.app.gkty.mvp.api.GktyApi
import com.gk.app.gkty.mvp.bean.GktyOpUser
import com.gk.app.gkty.mvp.bean.GktyOperationUserInfo
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager

import io.reactivex.observers.DisposableObserver

class GktyOperationModel {
    fun opUser(
        projectUid: String,
        userType: String,
        page: Int,
        size: Int,
        onGkfwtcWithRawResponseObserver: OnGkfwtcWithRawResponseObserver<BaseRceResponse<GktyOpUser>>
    ): DisposableObserver<*> {
        // The API takes page and size first, then projectUid and userType, unlike this method's
        // parameter order.
        val observable = RetrofitServiceManager.getInstance()
            .creat(GktyApi::class.java)
            .opUser(page,size,projectUid,userType)
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(observable, onGkfwtcWithRawResponseObserver)
    }


    /**
     * ArrayMap accepts null values, so a null institution name is still put in the map under
     * targetUsername.
     */
    fun opUserOperator(
        list: List<GktyOperationUserInfo>,
        onGkfwtcWithRawResponseObserver: OnGkfwtcWithRawResponseObserver<BaseRceResponse<String>>
    ): DisposableObserver<*> {
        // The body is a map of the user list under "data" and the institution user name, turned
        // into a request body with Gson by getRequestBody.
        val params = ArrayMap<String, Any?>()
        params["data"] = list
        params["targetUsername"] = GkLoginUtils.getInstitutionUName()
        val observable = RetrofitServiceManager.getInstance()
            .creat(GktyApi::class.java)
            .opUserOperator(Gson().getRequestBody(params))
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(observable, onGkfwtcWithRawResponseObserver)
    }

    fun opUserDel(
        projectUid: String,
        uids: String,
        onGkfwtcWithRawResponseObserver: OnGkfwtcWithRawResponseObserver<BaseRceResponse<String>>
    ): DisposableObserver<*> {
        val observable = RetrofitServiceManager.getInstance()
            .creat(GktyApi::class.java)
            .opUserDel(projectUid, uids, GkLoginUtils.getInstitutionUName())
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(observable, onGkfwtcWithRawResponseObserver)
    }

}
