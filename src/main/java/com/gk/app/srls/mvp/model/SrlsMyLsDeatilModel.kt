/*
 * Gathers the calls for a lawyer's detail: reviews, profile, removing and adding the lawyer, and
 * follow state. Every method builds its SrlsApi call, hands it with the caller's observer to
 * RetrofitServiceManager.toSubscribeWith and returns the DisposableObserver. The two follow
 * methods take a value from the login layer: before sending, they stamp the caller's map with the
 * institution username read from GkLoginUtils at call time.
 */
package com.gk.app.srls.mvp.model

import cn.rongcloud.rce.kit.agk.util.GkLoginUtils
import com.gk.app.srls.bean.SrlsLawyerFollowInfoBean
import com.gk.app.srls.bean.SrlsUserMyLsPjResult
import com.gk.app.srls.bean.SrlsUserMyLsResult
import com.gk.app.srls.mvp.api.SrlsApi
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.utils.RetrofitServiceManager
import io.reactivex.observers.DisposableObserver

class SrlsMyLsDeatilModel {

    /**
     * form and size are forwarded as the paging window, together with the lawyer uid, to
     * getPjList; no validation happens here.
     */
    fun getMyLsDeatilPj(
        form: Int, size: Int, uid: String,
        observer: OnSuccessAndFaultObserver<*>
    ): DisposableObserver<*> {
        val observable = RetrofitServiceManager.getInstance().creat(SrlsApi::class.java)
            .getPjList(form, size, uid)
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }

    /**
     * 我的律师——律师详情
     */
    fun getMyLsDeatil(
        uid: String, observer: OnSuccessAndFaultObserver<*>
    ): DisposableObserver<*> {
        val observable = RetrofitServiceManager.getInstance().creat(SrlsApi::class.java)
            .getLawyerInformation(uid)
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }

    fun deleteUserMyLs(
        lawyer_uid: String,
        observer: OnSuccessAndFaultObserver<*>
    ): DisposableObserver<*> {
        val observable = RetrofitServiceManager.getInstance().creat(SrlsApi::class.java)
            .deleteMyLs(lawyer_uid)
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }

    /**
     * 添加到我的律师
     */
    fun addMyLawyer(
        observer: OnSuccessAndFaultObserver<*>,uid:String
    ): DisposableObserver<*> {
        val observable = RetrofitServiceManager.getInstance()
            .creat(SrlsApi::class.java)
            .postMyLawyerAdd(uid)
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(observable, observer)
    }
    /**
     * 关注列表
     */
     fun getFollowed(
        observer: OnSuccessAndFaultObserver<*>,
        map: HashMap<String, Any>
    ): DisposableObserver<*> {
        // Writes into the caller's own map and overwrites any targetUsername already there, so the
        // map stays changed after the call. The map goes to getFollowed as it is and is not
        // serialized into a body.
        map["targetUsername"] = GkLoginUtils.getInstitutionUName()
        val observable =
            RetrofitServiceManager.getInstance().creat(SrlsApi::class.java).getFollowed(map)
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }

    /**
     * 关注保存或取消关注
     */
    fun postFollowSaveOrDel(
        observer: OnSuccessAndFaultObserver<*>,
        map: HashMap<String, Any>
    ): DisposableObserver<*> {
        // Overwrites targetUsername the same way as getFollowed, but here the map is serialized
        // with Gson into a JSON request body.
        map["targetUsername"] = GkLoginUtils.getInstitutionUName()
        val observable =
            RetrofitServiceManager.getInstance().creat(SrlsApi::class.java)
                .postFollowSaveOrDel(Gson().getRequestBody(map))
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }
}
