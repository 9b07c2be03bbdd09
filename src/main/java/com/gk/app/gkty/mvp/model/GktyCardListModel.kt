/*
 * Loads merchant and electronic card lists and binds a card to a project or a merchant through
 * GktyApi. Every method builds an Observable, subscribes the caller's observer through
 * RetrofitServiceManager.toSubscribeWith and returns the DisposableObserver. The list and project
 * binding calls pass their arguments straight to the API, adding the institution username. The
 * merchant binding sends a body built from a map.
 */
package com.gk.app.gkty.mvp.model

import android.util.ArrayMap
import cn.rongcloud.rce.kit.agk.util.GkLoginUtils
import com.gk.app.gkty.mvp.api.GktyApi
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.config.gkfwtc.mvp.bean.CardBean
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager
import io.reactivex.observers.DisposableObserver

/**
 * @Description 设置商户用户权限卡（项目、商户）
 */
class GktyCardListModel {
    /**
     * 获取商户及电子卡列表列表
     */
    fun electronicCardList(
        username: String,
        responseObserver: OnGkfwtcWithRawResponseObserver<BaseGkfwtcResponse<CardBean>>
    )
            : DisposableObserver<*>? {
        // The service is used with ?., so if creat yields null the Observable is null as well and
        // toSubscribeWith receives null.
        val service = RetrofitServiceManager.getInstance().creat(GktyApi::class.java)
        val list =
            service?.electronicCardList(username, GkLoginUtils.getInstitutionUName())
        return RetrofitServiceManager.getInstance().toSubscribeWith(list, responseObserver)
    }

    /**
     * 设置项目绑卡
     */
    fun setProjectCard(
        projectId: String?,
        dzmpUid: String?,
        responseObserver: OnGkfwtcWithRawResponseObserver<BaseRceResponse<Any>>
    ): DisposableObserver<*>? {
        val service = RetrofitServiceManager.getInstance().creat(GktyApi::class.java)
        // projectId and dzmpUid may be null and are forwarded unchanged, followed by the
        // institution username.
        val setProjectCard = service?.setProjectCard(
            projectId,
            dzmpUid,
            GkLoginUtils.getInstitutionUName()
        )
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(setProjectCard, responseObserver)
    }

    /**
     * 绑卡（商户）
     */
    fun setMerchantCard(id: String?, dzmpId: String?, dzmpUserGkId: String?,responseObserver: OnGkfwtcWithRawResponseObserver<BaseGkfwtcResponse<Any>>): DisposableObserver<*>? {
        // Unlike setProjectCard, this body carries no targetUsername: it holds only dzmpId,
        // dzmpUserGkId and id, and any of them may be null.
        val map = ArrayMap<String, Any?>()
        map["dzmpId"] = dzmpId
        map["dzmpUserGkId"] = dzmpUserGkId
        map["id"] = id
        val observable = RetrofitServiceManager.getInstance().creat(GktyApi::class.java)
                ?.setMerchantCard(getRequestBody(Gson(), map))
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, responseObserver)
    }
}
