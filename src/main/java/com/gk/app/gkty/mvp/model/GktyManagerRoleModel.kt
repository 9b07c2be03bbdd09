/*
 * Builds GktyApi requests for project staff and roles: handing a manager role to someone new,
 * listing department titles and department entries, deleting and adding role assignments, and
 * loading user or manager details. Every call adds the value of GkLoginUtils.getInstitutionUName()
 * as targetUsername, either as a call argument, a map entry or a field of a JSON body made by
 * Gson().getRequestBody. The callback methods pass the Observable and the caller's
 * OnGkfwtcWithRawResponseObserver to RetrofitServiceManager.toSubscribeWith and return the
 * DisposableObserver it gives back, so the caller can dispose it. The two detail methods instead
 * return an Observable the caller must subscribe to, already mapped to GktyUserALLBean and set to
 * run on io and deliver on the main thread.
 */
package com.gk.app.gkty.mvp.model

import android.util.ArrayMap

import cn.rongcloud.rce.kit.agk.util.GkLoginUtils

import com.gk.app.gkty.bean.GktyUserALLBean
import com.gk.app.gkty.bean.GktyUserApiBean
import com.gk.app.gkty.mvp.api.GktyApi
import com.gk.app.gkty.mvp.bean.GktyGetRoleListResult
import com.gk.app.gkty.mvp.bean.GktyManagerRoleResult
import com.gk.app.gkty.mvp.bean.GktyManagerRoleTitleResult
import com.gk.app.gkty.ui.utils.handleUserInfo
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

class GktyManagerRoleModel {

    /**
     * 移交负责人
     */
    fun transfer(
        id: String,
        projectUid: String,
        oldManagerId: String,
        newManagerId: String,
        onGkfwtcWithRawResponseObserver: OnGkfwtcWithRawResponseObserver<BaseRceResponse<String>>
    ): DisposableObserver<*> {
        val targetUsername = GkLoginUtils.getInstitutionUName()
        // The map is typed with Any? values, so the nullable targetUsername can be stored without
        // a check; all five entries are serialized together into one JSON request body.
        val map: MutableMap<String, Any?> = ArrayMap()
        map.put("id", id)
        map.put("projectUid", projectUid)
        map.put("oldManagerId", oldManagerId)
        map.put("newManagerId", newManagerId)
        map.put("targetUsername", targetUsername)
        // This only builds the request; nothing is sent until it is passed to toSubscribeWith
        // together with the caller's observer below.
        val observable = RetrofitServiceManager.getInstance()
            .creat(GktyApi::class.java).transfer(
                Gson().getRequestBody(map)
            )
        return RetrofitServiceManager.getInstance().toSubscribeWith(
            observable,
            onGkfwtcWithRawResponseObserver
        )
    }

    /**
     * 部门列表
     */
    fun getManagerRole(
        projectUid: String,
        onGkfwtcWithRawResponseObserver: OnGkfwtcWithRawResponseObserver<BaseRceResponse<ArrayList<GktyManagerRoleTitleResult>>>
    ): DisposableObserver<*> {
        // Unlike transfer, projectUid and the username go to getDepartmentTitle as separate call
        // arguments, not inside a JSON body.
        val targetUsername = GkLoginUtils.getInstitutionUName()
        return RetrofitServiceManager.getInstance().toSubscribeWith(
            RetrofitServiceManager.getInstance()
                .creat(GktyApi::class.java).getDepartmentTitle(
                    projectUid, targetUsername
                ), onGkfwtcWithRawResponseObserver
        )
    }

    /**
     * 获取部门列表
     */
    fun getManagerRoleList(
        map: HashMap<String, Any>,
        onGkfwtcWithRawResponseObserver: OnGkfwtcWithRawResponseObserver<BaseRceResponse<ArrayList<GktyManagerRoleResult>>>
    ): DisposableObserver<*> {
        val targetUsername = GkLoginUtils.getInstitutionUName()
        // This writes into the caller's own map, so a map reused for later calls still carries
        // targetUsername; the map is passed to getDepartmentList as is, not serialized to JSON.
        map.put("targetUsername", targetUsername)
        return RetrofitServiceManager.getInstance().toSubscribeWith(
            RetrofitServiceManager.getInstance()
                .creat(GktyApi::class.java).getDepartmentList(
                    map
                ), onGkfwtcWithRawResponseObserver
        )
    }

    /**
     * 删除
     */
    fun deleteRole(
        map: HashMap<String, Any>,
        onGkfwtcWithRawResponseObserver: OnGkfwtcWithRawResponseObserver<BaseRceResponse<Any>>
    ): DisposableObserver<*> {
        val targetUsername = GkLoginUtils.getInstitutionUName()
        // This also changes the caller's map, and here the whole map, including this entry, is
        // serialized by Gson into the JSON body sent to deleteRole.
        map.put("targetUsername", targetUsername)
        return RetrofitServiceManager.getInstance().toSubscribeWith(
            RetrofitServiceManager.getInstance()
                .creat(GktyApi::class.java).deleteRole(
                    Gson().getRequestBody(map)
                ), onGkfwtcWithRawResponseObserver
        )
    }

    /**
     *获取添加职位信息
     */
    fun getRoleList(
        projectUid: String,
        departmentUid: String,
        onGkfwtcWithRawResponseObserver: OnGkfwtcWithRawResponseObserver<BaseRceResponse<ArrayList<GktyGetRoleListResult>>>
    ): DisposableObserver<*> {
        val targetUsername = GkLoginUtils.getInstitutionUName()
        return RetrofitServiceManager.getInstance().toSubscribeWith(
            RetrofitServiceManager.getInstance().creat(GktyApi::class.java).getRoleList(
                projectUid, departmentUid, targetUsername
            ),
            onGkfwtcWithRawResponseObserver
        )
    }

    /**
     * 添加部门和职位
     */
    fun addRoleDate(
        projectUid: String,
        departmentUid: String,
        imId: String,
        list: ArrayList<String>,
        onGkfwtcWithRawResponseObserver: OnGkfwtcWithRawResponseObserver<BaseRceResponse<Any>>
    ): DisposableObserver<*> {
        val targetUsername = GkLoginUtils.getInstitutionUName()
        // roleUids holds the list object itself, so Gson writes it as a JSON array of the given
        // strings, for example ["r1","r2"], next to the four string fields.
        val map = HashMap<String, Any>()
        map["projectUid"] = projectUid
        map["departmentUid"] = departmentUid
        map["imId"] = imId
        map["roleUids"] = list
        map["targetUsername"] = targetUsername
        return RetrofitServiceManager.getInstance().toSubscribeWith(
            RetrofitServiceManager.getInstance()
                .creat(GktyApi::class.java).addRole(
                    Gson().getRequestBody(map)
                ), onGkfwtcWithRawResponseObserver
        )
    }

    /**
     * 获取用户详情
     */
    fun getUserDetail(projectUid: String?, uid: String?): Observable<GktyUserALLBean> {

        val api = RetrofitServiceManager.getInstance().creat(
            GktyApi::class.java
        )
        val targetUsername = GkLoginUtils.getInstitutionUName()
        // The response is reshaped inside the stream; the request runs on Schedulers.io() and
        // results reach the subscriber on the Android main thread, so it can update views
        // directly.
        return api.getUserDetail(projectUid, uid, targetUsername)
            .map(object : Function<BaseRceResponse<GktyUserApiBean>,
                    GktyUserALLBean> {
                override fun apply(t: BaseRceResponse<GktyUserApiBean>): GktyUserALLBean {
                    val resultBean = GktyUserALLBean()
                    resultBean.code = t.code
                    resultBean.msg = t.message
                    // code and msg are copied for every response, so a response with any other
                    // code still arrives as a bean rather than an error; the user fields are
                    // filled by handleUserInfo only when the code is 10000 and a model is present.
                    if (t.code == 10000) {
                        if (t.model != null) {
                            handleUserInfo(t.model, resultBean)
                        }
                    }
                    return resultBean
                }
            }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    // 获取第三方或者项目人员详情
    fun getManagerDetail(
        projectUid: String?,
        uid: String?,
        departmentUid: String?
    ): Observable<GktyUserALLBean> {
        val api = RetrofitServiceManager.getInstance().creat(
            GktyApi::class.java
        )
        val targetUsername = GkLoginUtils.getInstitutionUName()

        // This uses the same mapping as getUserDetail, but departmentUid is sent as well; the
        // nullable ids are passed to the API unchanged.
        return api.getManagerDetail(projectUid, uid, departmentUid, targetUsername)
            .map(object : Function<BaseRceResponse<GktyUserApiBean>,
                    GktyUserALLBean> {
                override fun apply(t: BaseRceResponse<GktyUserApiBean>): GktyUserALLBean {
                    val resultBean = GktyUserALLBean()
                    resultBean.code = t.code
                    resultBean.msg = t.message
                    // With any other code, or with a null model, the returned bean carries only
                    // code and msg.
                    if (t.code == 10000) {
                        if (t.model != null) {
                            handleUserInfo(t.model, resultBean)
                        }
                    }
                    return resultBean
                }
            }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }


}
