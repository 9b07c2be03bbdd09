/*
 * Wraps the host-side live-room requests: recording, notice updates, follow, entering and leaving,
 * likes, pausing and stopping. Each method either builds a Gson JSON body or passes one id
 * straight to the LiveApi method. It gets LiveApi from the RetrofitServiceManager singleton and
 * returns the observer from toSubscribeWith, which the caller keeps in order to dispose it.
 * Optional profile fields are added only when non-empty, so blank values are left out of the body
 * instead of being sent.
 */
package com.gk.app.live.mvp.model

import android.text.TextUtils
import com.gk.app.live.mvp.api.LiveApi
import com.gk.app.live.mvp.bean.LiveZbEnterBean
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.utils.RetrofitServiceManager
import io.reactivex.observers.DisposableObserver

/**
 * @Description: 直播房间
 */
class LiveRoomModel {
    /**
     * 开始录制
     */
    fun startRecord(
        id: Int,
        observer: OnSuccessAndFaultObserver<*>
    ): DisposableObserver<*> {
        // The body holds only the numeric id.
        val body = Gson().getRequestBody(HashMap<String, Any?>().apply {
            put("id", id)
        })
        val observable =
            RetrofitServiceManager.getInstance().creat(LiveApi::class.java).startRecord(body)
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }

    /**
     * 更新直播公告
     * @param id String
     * @param notice String
     * @param observer OnSuccessAndFaultObserver<Any>
     * @return DisposableObserver<*>
     */
    fun liveUpdateNoticeInfo(
        id: String,
        notice: String,
        observer: OnSuccessAndFaultObserver<*>,
    ): DisposableObserver<*> {
        // Both id and notice are sent as strings; an empty notice is not checked and is sent as
        // is.
        val body = Gson().getRequestBody(HashMap<String, Any?>().apply {
            put("id", id)
            put("notice", notice)
        })
        val observable =
            RetrofitServiceManager.getInstance().creat(LiveApi::class.java)
                .liveUpdateNoticeInfo(body)
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }


    /**
     * Follows the host from inside the room; unlike addOrCancelFans, it uses the addAttentionInfo
     * API method and drops blank optional fields.
     */
    fun getAddAttentionInfo(
        rceUid: String,
        fansGkh: String,
        roomid: String,
        upUsername: String,
        isLive: Int,
        headUrl: String?,
        nickname: String?,
        observer: OnSuccessAndFaultObserver<*>,
    ): DisposableObserver<*> {
        val body = Gson().getRequestBody(HashMap<String, Any?>().apply {
            // rceUid, fansGkh, roomid and upUsername are non-null parameters, so these !! never
            // throw, and empty strings are still sent.
            put("rceUid", rceUid!!)
            put("fansGkh", fansGkh!!)
            put("roomid", roomid!!)
            put("upUsername", upUsername!!)
            // isLive goes out as a JSON number here, not as the string used by the addOrCancelFans
            // calls.
            put("isLive", isLive)
            // headUrl and nickname are added only when neither null nor empty; the isEmpty check
            // runs first, so !! never sees null. nickname is sent under the key name, so "abc"
            // gives {"name":"abc"}.
            if(!TextUtils.isEmpty(headUrl)) put("headUrl", headUrl!!)
            if(!TextUtils.isEmpty(nickname)) put("name", nickname!!)
        })
        val observable =
            RetrofitServiceManager.getInstance().creat(LiveApi::class.java)
                .addAttentionInfo(body)
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }

    /**
     * 主播进入直播间
     * @param id String?
     * @param headUrl String?
     * @param nickname String?
     * @param gkh String?
     * @param observer OnSuccessAndFaultObserver<LiveZbEnterBean>
     * @return DisposableObserver<*>
     */
    fun postZbEnterLive(
        id: String?,
        headUrl: String?,
        nickname: String?,
        gkh: String?,
        observer: OnSuccessAndFaultObserver<*>
    ): DisposableObserver<*> {
        // Each of the four fields is included only if non-empty, so a call with all nulls sends an
        // empty JSON object. Unlike getAddAttentionInfo, nickname keeps the key nickname here.
        val body = Gson().getRequestBody(HashMap<String, Any?>().apply {
            if(!TextUtils.isEmpty(id)) put("id", id!!)
            if(!TextUtils.isEmpty(headUrl)) put("headUrl", headUrl!!)
            if(!TextUtils.isEmpty(nickname)) put("nickname", nickname!!)
            if(!TextUtils.isEmpty(gkh)) put("gkh", gkh!!)
        })
        val observable =
            RetrofitServiceManager.getInstance().creat(LiveApi::class.java)
                .postZbEnterLive(body)
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }

    /**
     * 主播离开房间
     * @param id String
     * @param observer OnSuccessAndFaultObserver<Any>
     * @return DisposableObserver<*>
     */
    fun getZbExitLive(
        id: String,
        observer: OnSuccessAndFaultObserver<*>
    ): DisposableObserver<*> {

        // Leaving sends no body; the id goes directly as the argument of the API method.
        val observable =
            RetrofitServiceManager.getInstance().creat(LiveApi::class.java)
                .getZbExitLive(id)
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }

    /**
     * 点赞
     * @param num Int 点赞数
     * @param roomid String
     * @param observer OnSuccessAndFaultObserver<Any>
     * @return DisposableObserver<*>
     */
    fun postZbRoomLike(
        num : Int,//点赞数
        roomid: String,
        observer: OnSuccessAndFaultObserver<*>
    ): DisposableObserver<*> {
        // num is an Int, so its !! does nothing; the count is sent as given, with no check for
        // zero or negative values.
        val body = Gson().getRequestBody(HashMap<String, Any?>().apply {
            put("num", num!!)
            put("roomid", roomid!!)
        })
        val observable =
            RetrofitServiceManager.getInstance().creat(LiveApi::class.java)
                .postZbRoomLike(body)
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }


    /**
     * 直播暂停
     * @param roomid String
     * @param observer OnSuccessAndFaultObserver<Any>
     * @return DisposableObserver<*>
     */
    fun getZbSuspend(
        roomid: String,
        observer: OnSuccessAndFaultObserver<*>
    ): DisposableObserver<*> {
        // Pausing passes the room id directly and sends no request body.
        val observable =
            RetrofitServiceManager.getInstance().creat(LiveApi::class.java)
                .getZbSuspend(roomid)
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }

    /**
     * 直播结束
     * @param liveId Int
     * @param observer OnSuccessAndFaultObserver<Any>
     * @return DisposableObserver<*>
     */
    fun postZbStop(
        liveId: Int,
        observer: OnSuccessAndFaultObserver<*>
    ): DisposableObserver<*> {
        // liveId is sent under the key id, the same key that startRecord and start use.
        val body = Gson().getRequestBody(HashMap<String, Any?>().apply {
            put("id", liveId)
        })
        val observable =
            RetrofitServiceManager.getInstance().creat(LiveApi::class.java).postZbStop(body)
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }
}
