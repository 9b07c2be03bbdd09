/*
 * Sends rich-text content and its media to the server. The two upload methods build a multipart
 * form from a local file and post its parts through GkfwtcApi, while saveRich and queryRich store
 * and fetch rich-text entries through SrlsApi by uid and an integer type. Three methods subscribe
 * the caller's observer at once through toSubscribeWith; queryRich returns an Observable for the
 * caller to subscribe to.
 */
package com.gk.app.srls.mvp.model

import android.text.TextUtils

import com.gk.app.srls.mvp.api.SrlsApi
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.config.gkfwtc.widget.rich.api.GkfwtcApi
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.GkfwtcOssBean
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.RichDetailBean
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.RichRemoteBean
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.ArrayList

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class SrlsRichModel {
    fun uploadOssMedia(observer: OnGkfwtcWithResponseObserver<*>, file: File, fileType: String): DisposableObserver<*>? {
        //访问网络的请求数据
        //文件上传请求最外层
        val bodyBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
        bodyBuilder.addFormDataPart("type", "PUBLIC")
        // The file part takes the file's own name as its filename and fileType as its content
        // type.
        bodyBuilder.addFormDataPart("file", file.name,
            RequestBody.create(MediaType.parse(fileType), file))
        val observable = RetrofitServiceManager.getInstance().creat(GkfwtcApi::class.java).uploadOssMedia(bodyBuilder.build().parts())
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }

    fun uploadOssVideoMedia(observer: OnGkfwtcWithResponseObserver<*>, file: File, fileType: String): DisposableObserver<*>? {
        //访问网络的请求数据
        //文件上传请求最外层
        val bodyBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
        bodyBuilder.addFormDataPart("type", "PUBLIC")
        // This extra first=true field is the only difference from uploadOssMedia; both post to the
        // same endpoint.
        bodyBuilder.addFormDataPart("first", "true")
        bodyBuilder.addFormDataPart("file", file.name, RequestBody.create(MediaType.parse(fileType), file))
        val observable = RetrofitServiceManager.getInstance().creat(GkfwtcApi::class.java).uploadOssMedia(bodyBuilder.build().parts())
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }

    fun saveRich(observer: OnSuccessAndFaultObserver<*>,  uid: String?, type: Int, riches: List<RichDetailBean?>) : DisposableObserver<*>? {
        val body = hashMapOf<String, Any?>()
        // TextUtils.isEmpty is true for null as well as for an empty string, so uid is left out in
        // both cases; with uid null, type 2 and one entry, the body is just {type=2,
        // list=[entry]}.
        if (!TextUtils.isEmpty(uid)) {
            body["uid"] = uid!!
        }
        body["type"] = type
        body["list"] = riches
        val observable = RetrofitServiceManager.getInstance().creat(SrlsApi::class.java).postRichText(Gson().getRequestBody(body))
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }

    /**
     * Takes a plain map rather than a Gson body and only sets the threading: the request runs on
     * the io scheduler and results arrive on the Android main thread.
     */
    fun queryRich(uid: String, type: Int) : Observable<BaseRceResponse<RichRemoteBean>> {
        val body = hashMapOf<String, Any>()
        body["uid"] = uid
        body["type"] = type
        val observable = RetrofitServiceManager.getInstance().creat(SrlsApi::class.java).getRichText(body).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        return observable
    }
}
