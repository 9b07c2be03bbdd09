/*
 * Loads a user's live-stream list and runs the work-desk permission check. liveList packs
 * upUsername, page and rows into a JSON body, while permissionCheck takes no arguments. Each
 * method builds one MainGkfwtcApi call, subscribes the caller's observer through
 * RetrofitServiceManager and returns the DisposableObserver. No state is kept between calls.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.model

import android.util.ArrayMap
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.config.gkfwtc.mvp.api.MainGkfwtcApi
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PersonalCenterLiveListBean
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager
import io.reactivex.observers.DisposableObserver

class TablePersonalCenterLiveModel {


    /**
     * 直播列表
     */
    fun liveList(
        username: String?,//emm账号
        page: Int,//页码
        rows: Int,//行数
        responseObserver: OnGkfwtcWithRawResponseObserver<*>
    ): DisposableObserver<*>? {
        // The server key for the user is upUsername, not username. page and rows are passed
        // through unchecked, so zero or negative values reach the server as given.
        val map: MutableMap<String?, Any?> = ArrayMap<String?, Any?>()
        map["upUsername"] = username
        map["page"] = page
        map["rows"] = rows
        val liveList =
            RetrofitServiceManager.getInstance()
                .creat(MainGkfwtcApi::class.java)
                .liveList(getRequestBody(Gson(), map))
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(
                liveList,
                responseObserver
            )
    }

    /**
     * Gk工作台权限接口
     */
    fun permissionCheck(responseObserver: OnGkfwtcWithRawResponseObserver<*>): DisposableObserver<*>? {
        // This is the same permissionCheck endpoint that PersonalCenterWorkModel calls.
        val permissionCheck =
            RetrofitServiceManager.getInstance()
                .creat(MainGkfwtcApi::class.java)
                .permissionCheck()
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(
                permissionCheck,
                responseObserver
            )
    }
}
