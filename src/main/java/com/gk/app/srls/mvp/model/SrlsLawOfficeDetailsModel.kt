/*
 * Supplies the law-office detail screen: office details, a paged short list of its lawyers,
 * rich-text content for a group or office, and querying or changing a follow. Most methods
 * subscribe at once through RetrofitServiceManager.toSubscribeWith with the caller's observer.
 * queryRich instead returns an Observable scheduled on io and observed on the Android main thread,
 * so nothing is sent until it is subscribed. The two follow methods write the institution user
 * name from GkLoginUtils into the caller's map before sending, which changes that map as a side
 * effect.
 */
package com.gk.app.srls.mvp.model

import cn.rongcloud.rce.kit.agk.util.GkLoginUtils

import com.gk.app.srls.bean.SrlsLawOfficeInfoBean
import com.gk.app.srls.bean.SrlsLawOfficeLawyerBean
import com.gk.app.srls.bean.SrlsLawyerFollowInfoBean
import com.gk.app.srls.bean.SrlsRichRemoteBean
import com.gk.app.srls.mvp.api.SrlsApi
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

class  SrlsLawOfficeDetailsModel {
    /**
     * 获取律所详情接口
     */
    fun getLawOfficeDetails(
        observer: OnSuccessAndFaultObserver<*>,
        uid: String
    ): DisposableObserver<*> {
        val creat = RetrofitServiceManager.getInstance().creat(SrlsApi::class.java)
        val lawyerFirmDetail = creat.getLawyerFirmDetail(uid)
        return RetrofitServiceManager.getInstance().toSubscribeWith(lawyerFirmDetail, observer)
    }

    /**
     * 获取简易律师圈接口
     */
    fun getSimpleListLawyer(
        firmUid: String,
        from: Int,
        size: Int,
        observer: OnSuccessAndFaultObserver<*>
    ): DisposableObserver<*> {
        val creat = RetrofitServiceManager.getInstance().creat(SrlsApi::class.java)
        // from and size are forwarded unchanged, so the paging arithmetic belongs to the caller.
        val simpleListLawyer = creat.getSimpleListLawyer(firmUid, from, size)
        return RetrofitServiceManager.getInstance().toSubscribeWith(simpleListLawyer, observer)
    }

    /**
     * 查询集团、律所富文本信息
     */
    fun queryRich(uid: String, type: String)
    : Observable<BaseRceResponse<SrlsRichRemoteBean?>> {
        val creat = RetrofitServiceManager.getInstance().creat(SrlsApi::class.java)
        // The query map is built here from the two strings, so callers need not know the key
        // names; the response's data type is nullable, so subscribers must handle a missing
        // rich-text bean.
        val map = HashMap<String, Any>()
        map["uid"] = uid
        map["type"] = type
        return creat.getSrlsRichText(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 关注查询关注
     */
    fun getFollowed(
        observer: OnSuccessAndFaultObserver<*>,
        map: HashMap<String, Any>
    ): DisposableObserver<*> {
        // put overwrites any targetUsername the caller already set, and because this is the
        // caller's HashMap the key stays in it after the call.
        map.put("targetUsername", GkLoginUtils.getInstitutionUName())
        val creat = RetrofitServiceManager.getInstance().creat(SrlsApi::class.java)
        val followed = creat.getFollowed(map)
        return RetrofitServiceManager.getInstance().toSubscribeWith(followed, observer)
    }

    /**
     * 修改关注接口
     *
     */
    fun postFollowSaveOrDel(
        observer: OnSuccessAndFaultObserver<*>,
        map: HashMap<String, Any>
    ): DisposableObserver<*> {
        // Same targetUsername injection as getFollowed, but here the map is sent as a JSON body,
        // and one manager instance is used for both service creation and subscription.
        map.put("targetUsername", GkLoginUtils.getInstitutionUName())
        val instance = RetrofitServiceManager.getInstance()
        val creat = instance.creat(SrlsApi::class.java)
        val postFollowSaveOrDel = creat.postFollowSaveOrDel(Gson().getRequestBody(map))
        return instance.toSubscribeWith(postFollowSaveOrDel, observer)
    }

}
