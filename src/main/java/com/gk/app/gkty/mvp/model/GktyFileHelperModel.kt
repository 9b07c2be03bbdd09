/*
 * Lists and deletes files through GktyApi. getFileList forwards paging, sort and search parameters
 * to the API. deleteFileList wraps the ids in a map, so the JSON body is an object with a single
 * fileIds key rather than a bare array. Both subscribe the raw-response observer through
 * RetrofitServiceManager and return the disposable.
 */
package com.gk.app.gkty.mvp.model

import cn.rongcloud.rce.kit.agk.bean.GkywFilesBean
import com.gk.app.gkty.mvp.api.GktyApi
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager
import io.reactivex.observers.DisposableObserver

class GktyFileHelperModel {
    fun getFileList(
        fileType: String,
        orderField: Int,
        orderRule: Int,
        pageIndex: Int,
        pageSize: Int,
        searchStr: String,
        subType: String?,
        observer: OnGkfwtcWithRawResponseObserver<BaseRceResponse<GkywFilesBean>>
    ): DisposableObserver<*> {
        // All seven filters go to the API in this order; only subType may be null, so searchStr
        // needs at least an empty string.
        val observable = RetrofitServiceManager.getInstance().creat(GktyApi::class.java).getFileList(
            fileType, orderField, orderRule, pageIndex, pageSize, searchStr, subType
        )
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(observable, observer)
    }

    fun deleteFileList(
        fileIds: ArrayList<String>,
        observer: OnGkfwtcWithRawResponseObserver<BaseRceResponse<String>>
    ): DisposableObserver<*>? {
        // For ids ["a","b"], Gson produces {"fileIds":["a","b"]}; an empty list still sends the
        // key with an empty array.
        val map = hashMapOf<String, Any>()
        map["fileIds"] = fileIds
        val observable = RetrofitServiceManager.getInstance().creat(GktyApi::class.java)
            .deleteFileList(Gson().getRequestBody(map))
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }
}
