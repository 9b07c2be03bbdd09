/*
 * Wraps the consult and video-meeting endpoints of SrlsApi. Each method builds the API service
 * from RetrofitServiceManager, creates the request observable, subscribes the caller's observer
 * through toSubscribeWith and returns that subscription so the caller can dispose it. The class
 * keeps no state between calls, so the methods can be called in any order.
 */
package com.gk.app.srls.mvp.model

import com.gk.app.srls.bean.SrlsConsultDetailBean
import com.gk.app.srls.bean.SrlsConsultImages
import com.gk.app.srls.bean.SrlsStartVideoBean
import com.gk.app.srls.mvp.api.SrlsApi
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager
import io.reactivex.observers.DisposableObserver

class SrlsVideoMeetingModel {

    //获取咨询单信息
    fun consultMeetingInfo(uid: String?, responseObserver: OnGkfwtcWithRawResponseObserver<*>): DisposableObserver<*> {
        // The uid goes straight into getConsult as an argument rather than into a JSON body, so a
        // null uid is passed on unchanged.
        val observable = RetrofitServiceManager.getInstance().creat(SrlsApi::class.java).getConsult(uid)
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, responseObserver)
    }

    //获取咨询单详情图片信息
    fun consultImageInfo(uid: String?, responseObserver: OnGkfwtcWithRawResponseObserver<*>): DisposableObserver<*> {
        val observable = RetrofitServiceManager.getInstance().creat(SrlsApi::class.java).getConsultImage(uid)
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, responseObserver)
    }

    //添加咨询单照片
    fun addMeetingConsultImage(uid: String?, consult_file: String?, responseObserver: OnGkfwtcWithRawResponseObserver<*>): DisposableObserver<*> {
        val params = hashMapOf<String, Any>()
        // Null arguments are sent as empty strings, so both keys are always present in the JSON
        // body built by getRequestBody.
        params["_uid"] = uid ?: ""
        params["consult_file"] = consult_file ?: ""
        val observable =
            RetrofitServiceManager.getInstance().creat(SrlsApi::class.java).addMeetingConsultImage(Gson().getRequestBody(params))
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, responseObserver)
    }


    //开始视频
    fun getStartVideoMeeting(observer: OnSuccessAndFaultObserver<*>, map: Map<*, *>): DisposableObserver<*> {
        // The caller's map is serialised as it is, so the caller alone decides which fields the
        // start request carries; the same holds for the stop and break-off calls below.
        val observable = RetrofitServiceManager.getInstance().creat(SrlsApi::class.java).getStartVideoMeeting(Gson().getRequestBody(map))
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }

    //停止视频
    fun getStopVideoMeeting(observer: OnSuccessAndFaultObserver<*>, map: Map<*, *>): DisposableObserver<*> {
        val observable = RetrofitServiceManager.getInstance().creat(SrlsApi::class.java).getStopVideoMeeting(Gson().getRequestBody(map))
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }

    //服务中断
    fun getVideoBreakOffMeeting(observer: OnSuccessAndFaultObserver<*>, map: Map<*, *>): DisposableObserver<*> {
        val observable = RetrofitServiceManager.getInstance().creat(SrlsApi::class.java).getVideoBreakOffMeeting(Gson().getRequestBody(map))
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }

    //修改服务方心跳
    fun getkeepHeartBeat(observer: OnSuccessAndFaultObserver<*>,  interruptUid: String): DisposableObserver<*> {
        val params = hashMapOf<String, Any>()
        // Only the interrupt uid is sent, under the key interruptUid, which differs from the _uid
        // and uid keys the other request bodies use.
        params["interruptUid"] = interruptUid
        val observable = RetrofitServiceManager.getInstance().creat(SrlsApi::class.java).getKeepHeartBeat(Gson().getRequestBody(params))
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }

    //连接失败
    fun getLinkFail(uid: String,  observer: OnSuccessAndFaultObserver<*>): DisposableObserver<*> {
        val params = hashMapOf<String, Any>()
        // Sends the uid under the plain key uid, unlike the _uid key used when adding consult
        // images.
        params["uid"] = uid
        val observable = RetrofitServiceManager.getInstance().creat(SrlsApi::class.java).getLinkFail(Gson().getRequestBody(params))
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }
}
