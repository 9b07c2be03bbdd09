/*
 * Sends project management requests: deleting a project, switching tourist access, and
 * transferring the manager role. Each method reads the institution username from GkLoginUtils and
 * builds its request on the GktyApi service from the RetrofitServiceManager singleton. It then
 * hands the request with the caller's raw-response observer to toSubscribeWith and returns the
 * DisposableObserver the caller uses to dispose of it. No state is kept between calls.
 */
package com.gk.app.gkty.mvp.model

import android.util.ArrayMap

import cn.rongcloud.rce.kit.agk.util.GkLoginUtils

import com.gk.app.gkty.mvp.api.GktyApi
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager

import io.reactivex.observers.DisposableObserver

class GktyManagerModel {

    /**
     * 一键删除项目
     */
    fun opProjectDelete(
        uid: String, onGkfwtcWithRawResponseObserver: OnGkfwtcWithRawResponseObserver<BaseRceResponse<String>>
    ): DisposableObserver<*> {
        val institutionUName = GkLoginUtils.getInstitutionUName()
        val response = RetrofitServiceManager.getInstance()
            .creat(GktyApi::class.java)
            .opProjectDelete(uid, institutionUName)
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(response, onGkfwtcWithRawResponseObserver)
    }


    /**
     * 设置是否允许游客访问
     */
    fun opProjectTouristSetting(
        projectUid: String?, type: Int, onGkfwtcWithRawResponseObserver: OnGkfwtcWithRawResponseObserver<BaseRceResponse<Any>>
    ): DisposableObserver<*> {
        // type is passed on as an Int without any range check, and a null projectUid is forwarded
        // as it stands.
        val institutionUName = GkLoginUtils.getInstitutionUName()
        val response = RetrofitServiceManager.getInstance()
            .creat(GktyApi::class.java)
            .opProjectTouristSetting(projectUid, type, institutionUName)
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(response, onGkfwtcWithRawResponseObserver)
    }

    /**
     * 转让页面人员
     */
    fun transfer(
        id: String,
        projectUid: String,
        oldManagerId: String,
        newManagerId: String,
        onGkfwtcWithRawResponseObserver: OnGkfwtcWithRawResponseObserver<BaseRceResponse<String>>
    ): DisposableObserver<*> {
        val institutionUName = GkLoginUtils.getInstitutionUName()
        // All five values go into an ArrayMap that Gson serializes as the request body, so the
        // keys below become the field names the server reads. The username is captured before the
        // map is built.
        val response = RetrofitServiceManager.getInstance()
            .creat(GktyApi::class.java)
            .transfer(Gson().getRequestBody(ArrayMap<String, Any?>().also {
                it["id"] = id
                it["projectUid"] = projectUid
                it["oldManagerId"] = oldManagerId
                it["newManagerId"] = newManagerId
                it["targetUsername"] = institutionUName
            }))
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(response, onGkfwtcWithRawResponseObserver)
    }


}
