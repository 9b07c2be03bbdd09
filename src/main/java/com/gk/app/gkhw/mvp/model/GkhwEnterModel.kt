/*
 * Requests one page of a convention's person list together with the isEntrance flag. It packs the
 * convention id, flag, page and rows into a map, serializes the map into a request body for
 * entranceList, and subscribes the caller's observer. The returned nullable DisposableObserver
 * lets the caller dispose the request.
 */
package com.gk.app.gkhw.mvp.model

import com.gk.app.gkhw.bean.GkhwEntranceBean
import com.gk.app.gkhw.mvp.api.GkhwApi
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager

import io.reactivex.observers.DisposableObserver

class GkhwEnterModel {
    /**
     * 会议参会人员信息
     */
    fun conventionPersonInfo(conventionId: String,
                             isEntrance: Int,
                             page: Int,
                             rows: Int,
                             responseObserver: OnGkfwtcWithResponseObserver<*>): DisposableObserver<*>? {
        // The values stay as Int, so Gson writes isEntrance, page and rows as JSON numbers. For
        // example, page 2 with rows 10 becomes "page":2,"rows":10.
        val map: Map<String, Any> = mapOf(
            "conventionId" to conventionId,
            "isEntrance" to isEntrance,
            "page" to page,
            "rows" to rows
        )
        val observable = RetrofitServiceManager.getInstance().creat<GkhwApi>(GkhwApi::class.java)
            .entranceList(Gson().getRequestBody(map))
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, responseObserver)
    }
}
