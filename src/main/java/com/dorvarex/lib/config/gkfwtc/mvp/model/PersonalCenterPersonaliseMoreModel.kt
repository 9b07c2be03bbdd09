/*
 * Loads city options and reads and updates a user's extra profile details through MainGkfwtcApi.
 * getLawyerCity returns an Observable that the caller must subscribe to itself. The other two
 * methods subscribe a supplied raw-response observer through RetrofitServiceManager and return the
 * DisposableObserver.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.model

import cn.rongcloud.rce.kit.agk.util.GkLoginUtils

import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.config.gkfwtc.mvp.api.MainGkfwtcApi
import com.dorvarex.lib.config.gkfwtc.mvp.bean.ByUsernameBean
import com.dorvarex.lib.config.platform.mvp.bean.AddressSelectBean
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import java.util.HashMap

class PersonalCenterPersonaliseMoreModel {
    /**
     * Nothing is sent until the caller subscribes; the request then runs on the io scheduler and
     * results are delivered on the Android main thread.
     */
    fun getLawyerCity(pid: Int?): Observable<BaseRceResponse<AddressSelectBean>> {
        return RetrofitServiceManager.getInstance().creat(
            MainGkfwtcApi::class.java
        ).getLawyerCity(pid)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun byUsername(
        username:String,responseObserver: OnGkfwtcWithRawResponseObserver<*>
    ): DisposableObserver<*>?{
        // Forwards the caller's username together with the institution user name read at call
        // time.
        val observable = RetrofitServiceManager.getInstance().creat(
            MainGkfwtcApi::class.java
        ).byUsernameBean(username,GkLoginUtils.getInstitutionUName());
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(observable, responseObserver);
    }

    /**
     * 完善个人信息
     */
    fun userInfoMore(
        id:String?,
        address:String?,
        birthday:String?,
        gender:Int?,
        height:String?,
        weight:String?,
        signature:String?,
        responseObserver: OnGkfwtcWithRawResponseObserver<*>
    ): DisposableObserver<*>?{

        // Uses a HashMap, and each key becomes a field name in the body built by getRequestBody.
        val  map = HashMap<String,Any?>();
        map["id"]=id;
        map["address"]=address
        map["birthday"]=birthday
        map["gender"]=gender
        map["height"]=height
        map["weight"]=weight
        // signature is the only field given a default: a null becomes an empty string, while the
        // other nullable fields go into the map as they are.
        map["signature"]=signature ?:""
        // targetUsername always comes from GkLoginUtils, never from the caller.
        map["targetUsername"]=GkLoginUtils.getInstitutionUName();

        val observable = RetrofitServiceManager.getInstance().creat(
            MainGkfwtcApi::class.java
        ).userInfoMore(getRequestBody(Gson(), map));
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(observable, responseObserver);
    }


}
