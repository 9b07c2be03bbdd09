/*
 * Sends create, edit and image-upload requests for a live session to the LiveApi Retrofit service.
 * createLive and update copy LiveSettingBean fields into a string-keyed map, and Gson turns that
 * map into the request body. createLive subscribes the given observer itself and returns it.
 * update instead hands back an Observable with its threads already set, so the caller must
 * subscribe to it. uploadImage sends one file as a multipart part and subscribes without returning
 * anything.
 */
package com.gk.app.live.mvp.model

import android.util.ArrayMap

import cn.rongcloud.rce.lib.LiveSettingBean

import com.gk.app.live.mvp.api.LiveApi
import com.gk.app.live.mvp.bean.LiveCreateData
import com.gk.app.live.mvp.bean.PublicUpImgResponse
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Response

/**
 * @Description: 创建/编辑直播
 */
class LiveSetModel {

    /**
     * 创建直播
     */
    fun createLive(
        bean: LiveSettingBean,
        observer: OnSuccessAndFaultObserver<*>,
    ): DisposableObserver<*>? {
        // Fields passed through toString() are sent as text; the others go in as they are and may
        // be null.
        val map = ArrayMap<String, Any?>()
        map["rceUid"] = bean.rceUid
        map["gkh"] = bean.gkh
        map["mobile"] = bean.mobile
        map["name"] = bean.userNickname
        map["portraitUrl"] = bean.portraitUrl
        map["portraitBigUrl"] = bean.portraitBigUrl
        map["title"] = bean.title
        // The request key differs from the bean field here: startTime is sent as trailerTime, just
        // as userNickname is sent as name above.
        map["trailerTime"] = bean.startTime
        map["liveCover"] = bean.liveCover
        map["liveWay"] = bean.liveWay.toString()
        map["livePassword"] = bean.livePassword
        map["commentSwitch"] = bean.commentSwitch.toString()
        map["recordSwitch"] = bean.recordSwitch.toString()
        map["isTrailer"] = bean.isTrailer.toString()

        map["liveType"] = bean.liveType.toString()
        map["upUsername"] = bean.upUsername.toString()
        map["isPublic"] = bean.isPublic.toString()

        val observable = RetrofitServiceManager.getInstance().creat(LiveApi::class.java).create(
            Gson().getRequestBody(
                map
            )
        )
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }

    /**
     * 编辑直播
     */
    fun update(bean: LiveSettingBean?): Observable<BaseGkfwtcResponse<LiveCreateData>> {
        // If bean is null, each plain field is put in as null, but each field ending in toString()
        // becomes the text "null". Kotlin's toString() on a null receiver returns that text.
        val map = ArrayMap<String, Any?>()
        map["id"] = bean?.id
        map["title"] = bean?.title
        map["startTime"] = bean?.startTime
        map["liveCover"] = bean?.liveCover
        map["liveWay"] = bean?.liveWay.toString()
        map["livePassword"] = bean?.livePassword
        map["commentSwitch"] = bean?.commentSwitch.toString()
        map["recordSwitch"] = bean?.recordSwitch.toString()
        map["isPublic"] = bean?.isPublic.toString()
        // Nothing is sent until the caller subscribes; once it does, the call runs on the IO
        // scheduler and results arrive on the main thread.
        return RetrofitServiceManager.getInstance().creat(LiveApi::class.java).update(
            Gson().getRequestBody(
                map
            )
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 上传公共图片
     */
    fun uploadImage(file: File, onGkfwtcWithResponseObserver: OnGkfwtcWithResponseObserver<*>) {
        // The part is always labelled image/jpeg and named after the file, whatever the file's
        // real format is.
        val part: MultipartBody.Part = MultipartBody.Part.createFormData(
            "file",
            file.getName(),
            RequestBody.create(MediaType.parse("image/jpeg"), file)
        )
        // The second part always carries the fixed text PUBLIC.
        val observable: Observable<Response<PublicUpImgResponse>> = RetrofitServiceManager.getInstance().creat(
            LiveApi::class.java
        ).uploadImage(
            part, RequestBody.create(
                MediaType.parse("multipart/form-data"),
                "PUBLIC"
            )
        )
        // This method returns nothing, so the caller gets no handle for cancelling the upload.
        RetrofitServiceManager.getInstance().toSubscribe(observable, onGkfwtcWithResponseObserver)
    }
}
