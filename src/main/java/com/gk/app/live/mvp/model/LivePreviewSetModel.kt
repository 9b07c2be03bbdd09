/*
 * Runs the pre-live setup requests: create a live room from the host's profile and switches, start
 * a session by numeric id, and update its open status. Each request builds a Gson body, gets
 * LiveApi from RetrofitServiceManager, and returns the DisposableObserver so the presenter can
 * cancel it.
 */
package com.gk.app.live.mvp.model

import com.gk.app.live.mvp.api.LiveApi
import com.gk.app.live.mvp.bean.LiveCreateData
import com.gk.app.live.mvp.bean.LiveSuccessBen
import com.gk.app.live.mvp.contract.LivePreviewSetContract
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.utils.RetrofitServiceManager
import io.reactivex.observers.DisposableObserver

/**
 * @Description: 开始设置
 */
class LivePreviewSetModel : LivePreviewSetContract.LivePreviewSetModel {
    /**
     * 创建直播间
     */
    fun create(rceUid: String, gkh: String, isTrailer: Int, mobile: String, name: String,
               portraitUrl: String, portraitBigUrl: String, title: String, trailerTime: String,
               commentSwitch: Int, recordSwitch: Int, liveType: Int, liveWay: Int, observer: OnSuccessAndFaultObserver<*>
    ): DisposableObserver<*> {
        // Every argument is non-null, so all thirteen keys are put on every call. Integer flags
        // such as isTrailer, commentSwitch, recordSwitch, liveType and liveWay go out as JSON
        // numbers. trailerTime is passed as the string it arrives in, with no formatting.
        val body = Gson().getRequestBody(HashMap<String, Any?>().apply {
            put("rceUid", rceUid)
            put("isTrailer", isTrailer)
            put("gkh", gkh)
            put("mobile", mobile)
            put("name", name)
            put("portraitUrl", portraitUrl)
            put("portraitBigUrl", portraitBigUrl)
            put("title", title)
            put("trailerTime", trailerTime)
            put("commentSwitch", commentSwitch)
            put("recordSwitch", recordSwitch)
            put("liveType", liveType)
            put("liveWay", liveWay)
        })
        val observable =
            RetrofitServiceManager.getInstance().creat(LiveApi::class.java).create(body)
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }

    /**
     * 开始直播
     */
    fun start(id: Int, observer: OnSuccessAndFaultObserver<*>): DisposableObserver<*> {
        // Same body and API call as LiveNoticeModel.start; only the numeric id is sent.
        val body = Gson().getRequestBody(HashMap<String, Any?>().apply {
            put("id", id)
        })
        val observable =
            RetrofitServiceManager.getInstance().creat(LiveApi::class.java).start(body)
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }

    /**
     * 更新开启状态
     */
    fun updateStatus(
        id: String,
        livePassword: String,
        liveStatus: Int,
        liveType: Int,
        observer: OnSuccessAndFaultObserver<*>
    ): DisposableObserver<*> {
        // Here id is a String while start takes an Int, so id goes out as a JSON string in this
        // body but as a number from start.
        val body = Gson().getRequestBody(HashMap<String, Any?>().apply {
            put("id", id)
            put("liveStatus", liveStatus)
            put("liveType", liveType)
            // livePassword is put as given, with no check for an empty value, alongside the two
            // integer fields.
            put("livePassword", livePassword)
        })
        val observable =
            RetrofitServiceManager.getInstance().creat(LiveApi::class.java).updateStatus(body)
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }

}
