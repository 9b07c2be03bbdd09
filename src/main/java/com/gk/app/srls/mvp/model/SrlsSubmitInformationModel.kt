/*
 * Sends two requests for a case submission. makeMetting sends a caller-built map through
 * Gson().getRequestBody with a raw-response observer. getImageBase64 passes a uid to getImgFiles
 * with a success-and-fault observer. Both subscribe at once through toSubscribeWith and return its
 * result.
 */
package com.gk.app.srls.mvp.model

import com.gk.app.srls.bean.SrlsGetFilesResult
import com.gk.app.srls.bean.SrlsMakeMettingResult
import com.gk.app.srls.mvp.api.SrlsApi
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager

import io.reactivex.observers.DisposableObserver

import java.util.HashMap

class SrlsSubmitInformationModel {
    /**
     * Description: 提交申请案件的开庭日程时间
     */
    fun makeMetting(map: HashMap<String, Any?>, observer: OnGkfwtcWithRawResponseObserver<*>): DisposableObserver<*>? {
        val observable = RetrofitServiceManager.getInstance().creat(SrlsApi::class.java).setMakeMetting(Gson().getRequestBody(map))
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }

    fun getImageBase64(observer: OnSuccessAndFaultObserver<*>, uid: String): DisposableObserver<*>? {
        // The uid goes straight to getImgFiles, with no check for an empty string.
        val imgFiles = RetrofitServiceManager.getInstance().creat(SrlsApi::class.java).getImgFiles(uid)
        return RetrofitServiceManager.getInstance().toSubscribeWith(imgFiles, observer)
    }
}
