/*
 * Uploads images and sends avatar changes through the TableMineGkfwtcApi service. Both methods
 * subscribe the caller's observer with toSubscribe and return nothing, so the caller keeps no
 * handle for disposing the request.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.model

import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.config.gkfwtc.mvp.api.TableMineGkfwtcApi
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PublicUpImgResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager

import io.reactivex.Observable

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Response

class PersonalCenterPersonaliseMode {
    fun uploadImage(
        file: File,
        onGkfwtcWithResponseObserver: OnGkfwtcWithResponseObserver<*>
    ) {
        // The part is always labelled image/jpeg, and it sits next to a fixed PUBLIC text part.
        val requestFile = RequestBody.create(MediaType.parse("image/jpeg"), file)
        val param = MultipartBody.Part.createFormData("file", file.name, requestFile)
        val description = RequestBody.create(MediaType.parse("multipart/form-data"), "PUBLIC")
        val observable: Observable<Response<PublicUpImgResponse>?>? = RetrofitServiceManager.getInstance()
            .creat(TableMineGkfwtcApi::class.java)
            .uploadImage(param, description)
        RetrofitServiceManager.getInstance().toSubscribe(observable, onGkfwtcWithResponseObserver)
    }

    /**
     * The caller builds the whole multipart part, so the field name and content type are set by
     * the caller, not here.
     */
    fun modifyAvatar(
        body: MultipartBody.Part,
        onGkfwtcWithResponseObserver: OnGkfwtcWithResponseObserver<*>
    ) {
        val observable = RetrofitServiceManager.getInstance().creat(
            TableMineGkfwtcApi::class.java
        ).modifyAvatar(body);
        RetrofitServiceManager.getInstance().toSubscribe(observable, onGkfwtcWithResponseObserver)
    }
}
