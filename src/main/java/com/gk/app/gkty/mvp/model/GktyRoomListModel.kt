/*
 * Wraps the room and group endpoints of GktyApi for the room-list screens. Each method fetches the
 * GktyApi service from the RetrofitServiceManager singleton and builds one request observable. It
 * passes that observable with the caller's observer to toSubscribeWith and returns the resulting
 * DisposableObserver, so the caller can dispose it. The model keeps no state between calls, so the
 * methods can be called in any order. Only createRoom builds a JSON request body; the other
 * methods pass their arguments straight to the api method.
 */
package com.gk.app.gkty.mvp.model

import android.text.TextUtils
import com.gk.app.gkty.mvp.api.GktyApi
import com.gk.app.gkty.mvp.bean.GktyChatShareBean
import com.gk.app.gkty.mvp.bean.GktyCreateRoomBean
import com.gk.app.gkty.mvp.bean.GktyRoomListGroup
import com.gk.app.gkty.mvp.bean.GktyRoomOtherListResult
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager
import io.reactivex.observers.DisposableObserver
import java.util.ArrayList
import java.util.HashMap

class GktyRoomListModel {
    /**
     * The raw response model maps string keys to lists of GktyRoomListGroup, and the observer
     * receives that map unchanged.
     */
    fun getRoomList(projectUid: String, keyword: String, observer: OnGkfwtcWithRawResponseObserver<BaseRceResponse<HashMap<String, ArrayList<GktyRoomListGroup>>>>): DisposableObserver<*> {
        val api = RetrofitServiceManager.getInstance().creat(GktyApi::class.java)

        val observable = api.getRoomList(projectUid, keyword)

        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }

    fun setRecommend(
        projectUid: String,
        groupUid: String,
        pushState: Int,
        observer: OnGkfwtcWithRawResponseObserver<BaseRceResponse<Any>>
    ): DisposableObserver<*> {
        val api = RetrofitServiceManager.getInstance().creat(GktyApi::class.java)

        // pushState is passed through as an Int without any range check.
        val observable = api.setRoomRecommend(projectUid, groupUid, pushState)

        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }

    fun getRoomOtherList(
        map: HashMap<String, Any>,
        observer: OnGkfwtcWithRawResponseObserver<BaseRceResponse<GktyRoomOtherListResult>>
    ): DisposableObserver<*> {
        val api = RetrofitServiceManager.getInstance().creat(GktyApi::class.java)

        // The caller's map is passed to the api as is, so the caller decides every query key.
        val observable = api.getRoomOtherList(map)

        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }

    fun checkRoomRole(projectUid: String,moduleId: Int?, observer: OnGkfwtcWithRawResponseObserver<BaseRceResponse<ArrayList<String>>>): DisposableObserver<*> {
        val api = RetrofitServiceManager.getInstance().creat(GktyApi::class.java)

        // moduleId may be null and is forwarded without a default.
        val observable = api.checkRoomRole(projectUid,moduleId);

        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }

    /**
     * projectUid and groupName are sent only when non-empty; moduleType, needJoinPermit and state are always sent.
     */
    fun createRoom(
        projectUid: String?,
        groupName: String?,
        moduleType: Int?,
        needJoinPermit: Int?,
        state: Int?,
        responseObserver: OnGkfwtcWithRawResponseObserver<BaseRceResponse<GktyCreateRoomBean>>
    ): DisposableObserver<*>? {
        val api = RetrofitServiceManager.getInstance().creat(GktyApi::class.java)
        // The map's values are Any?, so a null moduleType, needJoinPermit or state is still stored
        // under its key.
        val map = HashMap<String, Any?>()
        // TextUtils.isEmpty is true for both null and "", so either value keeps the key out of the
        // map. For example, groupName "" sends no groupName entry.
        if (!TextUtils.isEmpty(projectUid)) {
            map["projectUid"] = projectUid
        }
        if (!TextUtils.isEmpty(groupName)) {
            map["groupName"] = groupName
        }
        map["moduleType"] = moduleType
        map["needJoinPermit"] = needJoinPermit
        map["state"] = state
        // A new Gson instance is created for each call.
        val observable = api.createRoom(getRequestBody(Gson(), map))

        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, responseObserver)
    }

    fun getGroupShare(groupUid: String,observer: OnGkfwtcWithRawResponseObserver<BaseRceResponse<GktyChatShareBean>>): DisposableObserver<*> {
        val api = RetrofitServiceManager.getInstance().creat(GktyApi::class.java)

        val observable = api.getGroupShare(groupUid)

        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }
}
