/*
 * Requests the file list of one live session. The live id is put into a map and turned into a body
 * by Gson's getRequestBody extension. The body is sent through the LiveApi service obtained from
 * RetrofitServiceManager. The subscribed observer is returned so the caller can dispose it.
 */
package com.gk.app.live.mvp.model

import com.gk.app.live.mvp.api.LiveApi
import com.gk.app.live.mvp.bean.FileListBean
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.net.utils.RetrofitServiceManager
import io.reactivex.observers.DisposableObserver

/**
 * @Description: 直播数据
 */
class LiveDataModel {
    /**
     * 获取文件列表
     */
    fun postFileList(liveId:String, observer: OnGkfwtcWithRawResponseObserver<*>): DisposableObserver<*> {
        // A new Gson and HashMap are built on each call; the map holds only the liveId key.
        val body = Gson().getRequestBody(HashMap<String, Any?>().apply {
            put("liveId", liveId)
        })
        val observable = RetrofitServiceManager.getInstance().creat(LiveApi::class.java)
            .postFileList(body)
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }
}
