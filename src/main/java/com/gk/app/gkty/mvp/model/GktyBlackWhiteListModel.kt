/*
 * Lists, sets and deletes project black/white list entries through GktyApi. Each method builds an
 * Observable, passes it with the caller's observer to RetrofitServiceManager.toSubscribeWith, and
 * returns the DisposableObserver so the caller can cancel the call. Only the set call builds a
 * request body. The list and delete calls pass their arguments straight to the API.
 */
package com.gk.app.gkty.mvp.model

import android.util.ArrayMap
import cn.rongcloud.rce.kit.agk.util.GkLoginUtils
import com.gk.app.gkty.mvp.api.GktyApi
import com.gk.app.gkty.mvp.bean.GetBlackWhiteListBean
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager
import io.reactivex.Observable
import io.reactivex.observers.DisposableObserver

/**
 * @Description 黑白名单管理
 *
 */
class GktyBlackWhiteListModel {
    /**
     * 获取黑白名单列表
     */
    fun getBlackWhiteList(
        projectUid: String?,
        moduleId: Int?,
        limitType: Int?,
        onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<BaseRceResponse<GetBlackWhiteListBean>>
    ): DisposableObserver<*> {
        // The nullable projectUid, moduleId and limitType are passed to the API as they are.
        val blackWhiteList: Observable<BaseRceResponse<GetBlackWhiteListBean>>? =
            RetrofitServiceManager.getInstance().creat(GktyApi::class.java)
                .getBlackWhiteList(projectUid,moduleId, limitType)
        return RetrofitServiceManager.getInstance().toSubscribeWith(
            blackWhiteList,
            onGkfwtcWithResponseObserver
        )
    }

    /**
     * 设置黑白名单
     */
    fun setBlackWhite(
        projectUid: String?,
        moduleId: Int?,
        limitType: Int?,
        userUids: ArrayList<String>,
        onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<BaseRceResponse<Any>>
    ): DisposableObserver<*> {
        // ArrayMap with Any? values lets a null projectUid, moduleId or limitType be stored in the
        // body map as is.
        val map = ArrayMap<String, Any?>()
        map["projectUid"] = projectUid
        map["moduleId"] = moduleId
        map["limitType"] = limitType
        // The whole userUids list goes in one request under a single moduleId and limitType.
        map["userUids"] = userUids
        // targetUsername comes from the logged-in institution, not from the caller.
        map["targetUsername"] = GkLoginUtils.getInstitutionUName()
        val bodyFileList: Observable<BaseRceResponse<Any>> =
            RetrofitServiceManager.getInstance().creat(GktyApi::class.java)
                .setBlackWhite(getRequestBody(Gson(), map))
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(bodyFileList, onGkfwtcWithResponseObserver)
    }

    /**
     * 删除黑白名单
     */
    fun deleteBlackWhite(
        id: String?,
        onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<BaseRceResponse<Any>>
    ): DisposableObserver<*> {
        // Deletion is by a single record id, and a null id is forwarded unchanged.
        val blackWhiteList: Observable<BaseRceResponse<Any>>? =
            RetrofitServiceManager.getInstance().creat(GktyApi::class.java)
                .deleteBlackWhite(id)
        return RetrofitServiceManager.getInstance().toSubscribeWith(
            blackWhiteList,
            onGkfwtcWithResponseObserver
        )
    }
}
