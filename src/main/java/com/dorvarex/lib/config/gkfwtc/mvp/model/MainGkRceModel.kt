/*
 * Implements the IMainGkRceModel contract for login and adds standalone calls for doctor info, IP
 * info, postZbStop by live id, adding points and address info by call record id. Each call takes a
 * fresh MainGkfwtcApi from RetrofitServiceManager and subscribes the caller's observer.
 * getLoginResponse, the only contract override, uses toSubscribe and returns nothing, so its
 * caller gets no handle to dispose of. The other methods use toSubscribeWith and return the
 * DisposableObserver. The request bodies for postZbStop and addPoints are built from a HashMap
 * turned into a body through a new Gson instance.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.model

import cn.rongcloud.rce.kit.bean.LoginResponse

import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.config.gkfwtc.mvp.api.MainGkfwtcApi
import com.dorvarex.lib.config.gkfwtc.mvp.bean.DoctorInfo
import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkIpInfo
import com.dorvarex.lib.config.gkfwtc.mvp.contract.MainGkRceContract
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager

import io.reactivex.observers.DisposableObserver

class MainGkRceModel :MainGkRceContract.IMainGkRceModel{
    override fun getLoginResponse(
        phoneNum: String,
        onGkfwtcWithRawResponseObserver: OnGkfwtcWithRawResponseObserver<BaseGkfwtcResponse<LoginResponse>>
    ) {
        val observable = RetrofitServiceManager.getInstance()
            .creat(MainGkfwtcApi::class.java)
            .getLoginResponse(phoneNum)
        // Nothing is returned here, unlike the toSubscribeWith calls below, so stopping this
        // request has to go through the observer passed in.
        RetrofitServiceManager.getInstance()
            .toSubscribe(observable, onGkfwtcWithRawResponseObserver)
    }

    fun getDoctorInfo(observer: OnGkfwtcWithRawResponseObserver<*>): DisposableObserver<*>? {
        val observable = RetrofitServiceManager.getInstance()
                .creat(MainGkfwtcApi::class.java)
                .getDoctorInfo()
        return RetrofitServiceManager.getInstance()
                .toSubscribeWith(observable, observer)
    }

    fun postZbStop(liveId: Int, observer: OnSuccessAndFaultObserver<*>): DisposableObserver<*>? {
        val map = HashMap<String, Any?>()
        // The body holds the single key id, set to the Int liveId, so liveId 42 becomes the id
        // entry of the map.
        map["id"] = liveId
        val observable = RetrofitServiceManager.getInstance()
            .creat(MainGkfwtcApi::class.java)
            .postZbStop(Gson().getRequestBody(map))
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(observable, observer)
    }

    fun getIpInfo(observer: OnSuccessAndFaultObserver<*>): DisposableObserver<*>? {
        val observable = RetrofitServiceManager.getInstance()
                .creat(MainGkfwtcApi::class.java)
                .getIpInfo()
        return RetrofitServiceManager.getInstance()
                .toSubscribeWith(observable, observer)
    }

    fun addPoints(
            businessId: String,
            type: String,
            responseObserver: OnGkfwtcWithRawResponseObserver<*>
    ): DisposableObserver<*>? {
        // businessId and type come from the caller and remark is a fixed string. username is read
        // from MmkvUtil storage under the gkfwtc group at call time, rather than from GkLoginUtils
        // as in the other models.
        val map = HashMap<String, Any?>()
        map["businessId"] = businessId
        map["remark"] = "示例公司"
        map["type"] = type
        map["username"] = MmkvUtil.getString("gkfwtc", "user_user_name", "")
        val observable = RetrofitServiceManager.getInstance()
                .creat(MainGkfwtcApi::class.java)
                .addPoints(Gson().getRequestBody(map))
        return RetrofitServiceManager.getInstance()
                .toSubscribeWith(observable, responseObserver)
    }

    fun getAddressInfo(
        callRecordId: String,
        observer: OnGkfwtcWithRawResponseObserver<*>
    ): DisposableObserver<*>? {
        val observable = RetrofitServiceManager.getInstance()
            .creat(MainGkfwtcApi::class.java)
            .getAddressInfo(callRecordId)
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(observable, observer)
    }
}
