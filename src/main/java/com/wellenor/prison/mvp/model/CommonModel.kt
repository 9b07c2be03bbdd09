/*
 * Wraps the area lookups and file uploads of eMallApi into Observables that the caller subscribes
 * to. Each one is set to subscribe on the RxJava IO scheduler, so the network call runs off the
 * calling thread. The three upload methods build the same two-part request. The file goes in a
 * part named "file" under its own name, and a text part carries an access label for uploadImage.
 * They differ only in the media type declared for the file and in the label: images let the caller
 * choose it, while videos and other files send "PUBLIC".
 */
package com.wellenor.prison.mvp.model

import android.content.SharedPreferences

import com.wellenor.prison.api.EMallApi
import com.wellenor.prison.api.LoginApi
import com.wellenor.prison.base.BaseModel
import com.wellenor.prison.bean.info.CommonArea
import com.wellenor.prison.bean.info.PublicUpImgResponse
import com.google.gson.Gson

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.io.File

import javax.inject.Inject

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Response

class CommonModel : BaseModel {
    val loginApi: LoginApi
    val eMallApi: EMallApi
    val gson: Gson
    val userSp: SharedPreferences

    @Inject
    constructor(loginApi: LoginApi,
                eMallApi: EMallApi,
                gson: Gson,
                userSp: SharedPreferences) {
        this.loginApi = loginApi
        this.eMallApi = eMallApi
        this.gson = gson
        this.userSp = userSp
    }

    fun getProvinces(countryCode: String): Observable<Response<CommonArea>> {

        // Only the subscription thread is set here, so unless the caller adds observeOn, results
        // are delivered on the IO thread.
        return eMallApi.getProvinces(countryCode)
                .subscribeOn(Schedulers.io())
    }

    fun getCities(provinceCode: String): Observable<Response<CommonArea>> {
        return eMallApi.getCities(provinceCode)
                .subscribeOn(Schedulers.io())
    }

    /**
     * 公开上传所有图片
     */
    fun publicUpImage(file: File, fileType: String = "PROTECTED"): Observable<Response<PublicUpImgResponse>> {
        // The file part is declared as image/jpeg for any file passed in, and fileType is
        // "PROTECTED" unless the caller gives another label.
        val part = MultipartBody.Part
                .createFormData("file", file.name, RequestBody.create(MediaType.parse("image/jpeg"), file))
        return eMallApi.uploadImage(part, RequestBody.create(MediaType.parse("multipart/form-data"), fileType))
                .subscribeOn(Schedulers.io())
    }


    /**
     * 公开上传所有视频
     */
    fun publicUpVideo(file: File): Observable<Response<PublicUpImgResponse>> {
        val part = MultipartBody.Part
                .createFormData("file", file.name, RequestBody.create(MediaType.parse("video/mp4"), file))
        // The label is fixed to "PUBLIC" here, and the file is declared as video/mp4.
        return eMallApi.uploadImage(part, RequestBody.create(MediaType.parse("multipart/form-data"), "PUBLIC"))
                .subscribeOn(Schedulers.io())
    }


    /**
     * 公开上传指定类型的文件
     */
    fun publicUpCommon(file: File,type:MediaType?): Observable<Response<PublicUpImgResponse>> {
        // type goes straight to RequestBody.create, so the caller alone decides the file part's
        // declared content type.
        val part = MultipartBody.Part
                .createFormData("file", file.name, RequestBody.create(type, file))
        return eMallApi.uploadImage(part, RequestBody.create(MediaType.parse("multipart/form-data"), "PUBLIC"))
                .subscribeOn(Schedulers.io())
    }

}
