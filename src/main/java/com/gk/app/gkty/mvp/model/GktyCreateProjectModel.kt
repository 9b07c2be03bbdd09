/*
 * Builds and subscribes the project network requests: creating or editing a project, and fetching
 * a project's detail and its special descriptions by project type. Every method follows the same
 * path. It gets the GktyApi service from the RetrofitServiceManager singleton and builds an
 * observable from one API call. It then passes that observable and the caller's observer to
 * toSubscribeWith and returns the resulting DisposableObserver, so the caller can dispose of it.
 * The two write methods first stamp the bean with the institution user name and turn it into a
 * JSON request body with Gson.
 */
package com.gk.app.gkty.mvp.model

import cn.rongcloud.rce.kit.agk.util.GkLoginUtils
import com.gk.app.gkty.bean.GktyAppDetailBean
import com.gk.app.gkty.bean.GktyCreateProjectBean
import com.gk.app.gkty.mvp.api.GktyApi
import com.gk.app.gkty.mvp.bean.GktySpecialDesBean
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager
import io.reactivex.observers.DisposableObserver

class GktyCreateProjectModel {
    /**
     * 创建项目
     */
    fun createProject(
        bean: GktyCreateProjectBean,
        onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<BaseRceResponse<String>>
    ): DisposableObserver<*> {
        // Overwrites whatever targetUsername the caller set, changing the bean in place. It has to
        // run before getRequestBody below, or the name would not reach the serialized body.
        bean.targetUsername = GkLoginUtils.getInstitutionUName()
        val observable = RetrofitServiceManager.getInstance()
            .creat(GktyApi::class.java).create(Gson().getRequestBody(bean))
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(observable, onGkfwtcWithResponseObserver)
    }

    /**
     * 修改项目
     */
    fun editProject(
        bean: GktyCreateProjectBean,
        onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<BaseRceResponse<String>>
    ): DisposableObserver<*> {
        // Same stamping as createProject, and it must likewise come before serialization; only the
        // API endpoint differs.
        bean.targetUsername = GkLoginUtils.getInstitutionUName()
        val observable = RetrofitServiceManager.getInstance()
            .creat(GktyApi::class.java).update(Gson().getRequestBody(bean))
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(observable, onGkfwtcWithResponseObserver)
    }

    /**
     * 获取项目详情
     */
    fun getAppDetail(projectType: Int,
                     observer: OnSuccessAndFaultObserver<GktyAppDetailBean>): DisposableObserver<*>? {
        // Read-only lookup: projectType is passed as is and no user name is attached.
        val observable = RetrofitServiceManager.getInstance()
            .creat(GktyApi::class.java).getAppDetail(projectType)
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }
    /**
     * Same flow as getAppDetail, but the observer expects a list of descriptions; like
     * getAppDetail, the returned observer is typed nullable, unlike the create and edit methods.
     */
    fun getSpecialDes(projectType: Int,
                      observer: OnSuccessAndFaultObserver<ArrayList<GktySpecialDesBean>>): DisposableObserver<*>? {
        val observable = RetrofitServiceManager.getInstance()
            .creat(GktyApi::class.java).getSpecialDes(projectType)
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }

}
