/*
 * Wraps the SrysApi calls for role state, doctor cities and hospital search. Each method gets the
 * service from the RetrofitServiceManager singleton. The overload that takes an observer hands the
 * request to toSubscribeWith. The other methods return an Observable already set to run on the IO
 * scheduler and deliver on the Android main thread, which leaves subscribing and disposing to the
 * caller.
 */
package com.gk.app.srys.mvp.model

import android.text.TextUtils

import com.gk.app.srys.bean.SrysAddressSelect
import com.gk.app.srys.bean.SrysHospitalDetailBean
import com.gk.app.srys.bean.SrysRoleBean
import com.gk.app.srys.mvp.api.SrysApi
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.HashMap

class SrysCommonModel {

    /**
     * 获取角色状态
     */
    fun getRoleState(observer: OnSuccessAndFaultObserver<SrysRoleBean>): DisposableObserver<*> {
        val roleState: Observable<BaseRceResponse<SrysRoleBean>> = RetrofitServiceManager.getInstance().creat(
            SrysApi::class.java).roleState
        return RetrofitServiceManager.getInstance().toSubscribeWith(roleState, observer)
    }

    /**
     * Sends the same request as the overload above, but returns it unsubscribed so the caller
     * chains and subscribes it itself.
     */
    fun getRoleState() = RetrofitServiceManager.getInstance().creat(SrysApi::class.java).roleState
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    /**
     * 城市
     */
    fun getDoctorCity(): Observable<BaseRceResponse<SrysAddressSelect>> =
        RetrofitServiceManager.getInstance().creat(SrysApi::class.java).doctorCity
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())


    /**
     * 按城市和关键字搜索医院，cityCode 为 -1 时不按城市筛选
     */
    fun getSearchHospital(cityCode: Int, searchKey: String): Observable<BaseRceResponse<ArrayList<SrysHospitalDetailBean>>> {
        // Only keys that pass the checks below are sent. For example, getSearchHospital(-1, "")
        // sends an empty map, while getSearchHospital(5, "abc") sends city=5 and key_words=abc.
        val map = HashMap<String, Any>()
        if (cityCode != -1) {
            map["city"] = cityCode
        }
        if (!TextUtils.isEmpty(searchKey)) {
            map["key_words"] = searchKey
        }
        return RetrofitServiceManager.getInstance().creat(SrysApi::class.java)
            .getSearchHospital(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
