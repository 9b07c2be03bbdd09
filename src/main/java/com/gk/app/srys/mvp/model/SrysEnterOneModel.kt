/*
 * Handles doctor entry data: submitting and updating the entry form, reading a doctor's
 * information and loading case areas by parent id. The two form methods return an Observable
 * already scheduled on the IO thread with results on the Android main thread, so the caller must
 * subscribe and dispose it. The other two subscribe at once through toSubscribeWith with the
 * caller's observer and return the DisposableObserver.
 */
package com.gk.app.srys.mvp.model

import com.gk.app.srys.bean.SrysCaseAreaResult
import com.gk.app.srys.bean.SrysEnterOneBean
import com.gk.app.srys.bean.SrysUserMyLsResult
import com.gk.app.srys.mvp.api.SrysApi
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.HashMap

class SrysEnterOneModel {
    /**
     * 获取提交医生资料
     */
    fun putDoctorEnterData(map: HashMap<String, Any>): Observable<BaseRceResponse<SrysEnterOneBean>> =
        RetrofitServiceManager.getInstance().creat(SrysApi::class.java)
            .getDoctorEnterData(Gson().getRequestBody(map))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Has the same shape as putDoctorEnterData but calls the update endpoint; getRequestBody on a
     * new Gson serializes the map unchanged.
     */
    fun postUpdateDoctorEnter(map: HashMap<String, Any>): Observable<BaseRceResponse<SrysEnterOneBean>> =
        RetrofitServiceManager.getInstance().creat(SrysApi::class.java)
            .postUpdateDoctorEnter(Gson().getRequestBody(map))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * 医生信息
     */
    fun getDoctorInformation(
        uid: String?,
        observer: OnGkfwtcWithRawResponseObserver<BaseRceResponse<SrysUserMyLsResult>>
    ): DisposableObserver<*> {
        // The uid may be null and is passed through without a check. The observer receives the
        // whole BaseRceResponse wrapper.
        val doctorInformation: Observable<BaseRceResponse<SrysUserMyLsResult>> =
            RetrofitServiceManager.getInstance().creat(SrysApi::class.java).getDoctorInformation(uid)
        return RetrofitServiceManager.getInstance().toSubscribeWith(doctorInformation, observer)
    }

    /**
     * 获取专业领域
     */
    fun getDoctorCaseArea(
        parentId: Int,
        observer: OnSuccessAndFaultObserver<ArrayList<SrysCaseAreaResult>>
    ): DisposableObserver<*> {
        // parentId is forwarded unchanged. SrysUserMainModel.getDoctorCaseArea makes the same
        // request with an observer typed on a nullable List instead of an ArrayList.
        val doctorCaseArea: Observable<BaseRceResponse<List<SrysCaseAreaResult>>> =
            RetrofitServiceManager.getInstance().creat(SrysApi::class.java).getDoctorCaseArea(parentId)
        return RetrofitServiceManager.getInstance().toSubscribeWith(doctorCaseArea, observer)
    }
}
