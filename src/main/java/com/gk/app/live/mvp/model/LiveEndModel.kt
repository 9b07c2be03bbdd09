/*
 * Issues the network calls for the end-of-live screen: highlight replays, live details, and
 * following or unfollowing the host. Each method builds its request, gets LiveApi from the
 * RetrofitServiceManager singleton, and returns the DisposableObserver from toSubscribeWith, so
 * the caller owns the subscription and must dispose it. The model keeps no state between calls.
 */
package com.gk.app.live.mvp.model

import com.gk.app.live.mvp.api.LiveApi
import com.gk.app.live.mvp.bean.LiveDetailData
import com.gk.app.live.mvp.bean.SelectVideosData
import com.gk.app.live.mvp.contract.LiveEndContract
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.utils.RetrofitServiceManager
import io.reactivex.observers.DisposableObserver

/**
 * @Description: 直播结束
 */
class LiveEndModel : LiveEndContract.LiveEndModel {
    /**
     * 直播精彩回放查询
     */
    fun selectVideos(
        liveId: String,
        observer: OnSuccessAndFaultObserver<*>
    ): DisposableObserver<*> {
        // Only liveId goes into the JSON body, as a string.
        val body = Gson().getRequestBody(HashMap<String, Any?>().apply {
            put("liveId", liveId)
        })
        val observable =
            RetrofitServiceManager.getInstance().creat(LiveApi::class.java).selectVideos(body)
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }

    /**
     * 详情
     */
    fun detail(
            id: String,
            observer: OnSuccessAndFaultObserver<*>
    ): DisposableObserver<*> {
        // Unlike the other two calls, detail builds no JSON body; it passes the id straight to the
        // API method.
        val observable =
                RetrofitServiceManager.getInstance().creat(LiveApi::class.java).detail(id)
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }
    /**
     * 添加取消关注
     */
    fun addOrCancelFans(upUsername:String?,username:String?, rceUid:String?,fansGkh:String?,headUrl:String?, name:String?,isLive:String?, roomid:String?,
        observer: OnSuccessAndFaultObserver<*>): DisposableObserver<*> {
        // All eight values are put even when null, so whether null keys appear in the body depends
        // on getRequestBody and Gson's null handling.
        val body = Gson().getRequestBody(HashMap<String, Any?>().apply {
            put("upUsername", upUsername)
            put("username", username)
            put("rceUid", rceUid)
            put("fansGkh", fansGkh)
            put("headUrl", headUrl)
            put("name", name)
            // isLive is sent as a String here, whereas LiveRoomModel.getAddAttentionInfo sends it
            // as an Int.
            put("isLive", isLive)
            put("roomid", roomid)
        })
        val observable =
                RetrofitServiceManager.getInstance().creat(LiveApi::class.java).addOrCancelFans(body)
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }
}
