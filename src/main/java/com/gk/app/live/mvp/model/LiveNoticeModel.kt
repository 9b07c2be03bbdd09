/*
 * Sends the live-room requests for starting a session and for following or unfollowing the host.
 * Both methods put their arguments into a map, turn it into a body with Gson, call LiveApi through
 * the shared RetrofitServiceManager, and return the subscribed observer for the caller to dispose.
 */
package com.gk.app.live.mvp.model

import com.gk.app.live.mvp.api.LiveApi
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.utils.RetrofitServiceManager
import io.reactivex.observers.DisposableObserver

/**
 * @Description: 直播间
 */
class LiveNoticeModel {

    /**
     * 开始直播
     */
    fun start(id: Int, observer: OnSuccessAndFaultObserver<*>): DisposableObserver<*> {
        // The id stays an Int, so Gson writes it as a JSON number rather than a string.
        val body = Gson().getRequestBody(HashMap<String, Any?>().apply {
            put("id", id)
        })
        val observable =
            RetrofitServiceManager.getInstance().creat(LiveApi::class.java).start(body)
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }
    /**
     * 添加取消关注
     */
    fun addOrCancelFans(upUsername:String?,username:String?, rceUid:String?,fansGkh:String?,headUrl:String?,
                        name:String?,isLive:String?, roomid:String?,observer: OnSuccessAndFaultObserver<*>): DisposableObserver<*> {
        // Builds the same eight-key body as LiveEndModel.addOrCancelFans, with null arguments
        // passed through unchanged, and posts it to the same addOrCancelFans API method.
        val body = Gson().getRequestBody(HashMap<String, Any?>().apply {
            put("upUsername", upUsername)
            put("username", username)
            put("rceUid", rceUid)
            put("fansGkh", fansGkh)
            put("headUrl", headUrl)
            put("name", name)
            put("isLive", isLive)
            put("roomid", roomid)
        })
        val observable =
            RetrofitServiceManager.getInstance().creat(LiveApi::class.java).addOrCancelFans(body)
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }
}
