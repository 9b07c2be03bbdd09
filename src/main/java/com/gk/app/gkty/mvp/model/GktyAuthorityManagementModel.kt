/*
 * Wraps two project-permission calls on GktyApi: one posts a project switch and the other fetches
 * one project's details. Each method builds an Observable from the shared RetrofitServiceManager
 * and hands it, with the caller's observer, to toSubscribeWith. It returns the resulting
 * DisposableObserver so the caller can dispose of it.
 */
package com.gk.app.gkty.mvp.model

import cn.rongcloud.rce.kit.agk.util.GkLoginUtils
import com.gk.app.gkty.mvp.api.GktyApi
import com.gk.app.gkty.mvp.bean.GktyProjectDetailBean
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager
import io.reactivex.Observable
import io.reactivex.observers.DisposableObserver

/**
 * @Description 权限管理
 *
 */
class GktyAuthorityManagementModel {
    /**
     * 新增项目列表
     */
    fun postProjectSwitch(
        map: HashMap<String, Any>,
        observer: OnSuccessAndFaultObserver<String>
    ): DisposableObserver<*>? {
        // The caller's map becomes the request body through a new Gson instance, and no keys are
        // added here, so the map must hold every field.
        val bodyFileList: Observable<BaseRceResponse<String>> =
            RetrofitServiceManager.getInstance().creat(GktyApi::class.java)
                .postProjectSwitch(getRequestBody(Gson(), map))
        return RetrofitServiceManager.getInstance().toSubscribeWith(bodyFileList, observer)
    }

    /**
     * 根据项目id查询项目详情
     */
    fun detail(
        uid: String,
        onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<BaseRceResponse<GktyProjectDetailBean>>
    ): DisposableObserver<*> {
        // The institution username from GkLoginUtils is sent along with the project uid.
        val projectDetail: Observable<BaseRceResponse<GktyProjectDetailBean>> =
            RetrofitServiceManager.getInstance().creat(GktyApi::class.java)
                .detail(uid, GkLoginUtils.getInstitutionUName())
        return RetrofitServiceManager.getInstance().toSubscribeWith(
            projectDetail,
            onGkfwtcWithResponseObserver
        )
    }
}
