/*
 * Handles project detail requests: fetching details, adding a shortcut menu entry, removing a
 * related project and importing users into the organization. Each method creates a GktyApi service
 * from RetrofitServiceManager and attaches the institution user name from GkLoginUtils as the
 * target user. It then hands the observable and the caller's observer to toSubscribeWith and
 * returns its DisposableObserver. The detail and delete calls pass their values as plain
 * arguments. The shortcut and import calls send a JSON body built from an ArrayMap with a new
 * Gson.
 */
package com.gk.app.gkty.mvp.model

import android.util.ArrayMap

import cn.rongcloud.rce.kit.agk.util.GkLoginUtils

import com.gk.app.gkty.mvp.api.GktyApi
import com.gk.app.gkty.mvp.bean.GktyProjectDetailBean
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager

import io.reactivex.observers.DisposableObserver

class GktyProjectDetailsModel {

    /**
     * 获取项目详情
     * @param projectUid
     * @param onGkfwtcWithResponseObserver
     */
    fun getProjectDetail(
        projectUid: String,
        onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<BaseRceResponse<GktyProjectDetailBean>>
    ): DisposableObserver<*> {
        val api = RetrofitServiceManager.getInstance().creat(GktyApi::class.java)
        // The project detail is requested with projectUid and the institution user name as plain
        // arguments.
        val call = api.detail(projectUid, GkLoginUtils.getInstitutionUName())
        return RetrofitServiceManager.getInstance().toSubscribeWith(call, onGkfwtcWithResponseObserver)
    }


    /**
     * 添加快捷菜单
     * @param id,projectUid,flag
     * @param observer
     */
    fun addProjectShortCut(
        id: String,
        projectUid: String?,
        flag: Int,
        observer: OnGkfwtcWithRawResponseObserver<BaseRceResponse<String>>
    ): DisposableObserver<*>? {
        // The body carries id, projectUid, flag and targetUsername. projectUid may be null, and
        // flag is sent exactly as the caller gives it, with no check here.
        val user = GkLoginUtils.getInstitutionUName()
        val params = ArrayMap<String, Any?>()
        params["id"] = id
        params["projectUid"] = projectUid
        params["flag"] = flag
        params["targetUsername"] = user
        val observable = RetrofitServiceManager.getInstance()
            .creat(GktyApi::class.java)
            .addProjectShortCut(getRequestBody(Gson(), params))
        return RetrofitServiceManager.getInstance().toSubscribeWith(
            observable, observer
        )
    }


    /**
     * 删除关联企业
     * @param projectUid
     * @param delProjectUid
     * @param observer
     */
    fun deleteCorelations(projectUid: String, delProjectUid:String?, observer: OnGkfwtcWithRawResponseObserver<BaseRceResponse<Any>>): DisposableObserver<*>? {

        // delProjectUid is nullable and goes to projectRelationDelete unchecked, together with the
        // current projectUid and the user name.
        val call = RetrofitServiceManager.getInstance()
            .creat(GktyApi::class.java)
            .projectRelationDelete(projectUid, delProjectUid, GkLoginUtils.getInstitutionUName())
        return RetrofitServiceManager.getInstance().toSubscribeWith(
            call, observer
        )
    }


    /**
     * 批量导入组织架构
     * @param projectUid
     * @param list
     * @param observer
     */
    fun importOpUser(projectUid: String?, list: List<String>, observer: OnGkfwtcWithRawResponseObserver<BaseRceResponse<String>>): DisposableObserver<*>? {
        val params = ArrayMap<String, Any?>()
        // Gson writes the list of user ids as a JSON array under userUids. An empty list is still
        // sent rather than skipped.
        params["userUids"] = list
        params["projectUid"] = projectUid
        params["targetUsername"] = GkLoginUtils.getInstitutionUName()
        val observable = RetrofitServiceManager.getInstance()
            .creat(GktyApi::class.java)
            .importOpUser(getRequestBody(Gson(), params))
        return RetrofitServiceManager.getInstance().toSubscribeWith(
            observable, observer
        )
    }
}
