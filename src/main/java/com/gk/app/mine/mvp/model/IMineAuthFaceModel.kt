/*
 * Builds the network requests for identity verification. Two methods wrap a local image file as a
 * multipart JPEG part and send it to MineApi together with a fixed text part. A third method
 * copies the fields of a MineAuthUpBean into a JSON body. Each call creates its own MineApi
 * service and keeps no state, so the caller decides the order of the uploads and the identity
 * call.
 */
package com.gk.app.mine.mvp.model

import android.util.ArrayMap

import com.gk.app.mine.bean.MineAuthUpBean
import com.gk.app.mine.bean.PublicUpImgResponse
import com.gk.app.mine.mvp.api.MineApi
import com.gk.app.mine.mvp.contract.MineAuthFaceContract
import com.gk.lib.faceliving.type.FaceUploadBean
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager

import io.reactivex.observers.DisposableObserver

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class IMineAuthFaceModel : MineAuthFaceContract.IMineAuthFaceModel {

    /**
     * Sends the file under the form field name "file", using its own file name and an image/jpeg
     * content type whatever the real format is, plus a second part with the text "PUBLIC".
     */
    fun updateFile(
        observer: OnGkfwtcWithResponseObserver<*>,
        file: File
    ): DisposableObserver<*> {
        val requestBody = MultipartBody.Part.createFormData(
            "file",
            file.name,
            RequestBody.create(MediaType.parse("image/jpeg"), file)
        )
        // A new MineApi service is created on each call, and this model caches nothing between
        // requests.
        val service = RetrofitServiceManager.getInstance().creat(MineApi::class.java)
        val observable = service.uploadImage(
            requestBody,
            RequestBody.create(MediaType.parse("multipart/form-data"), "PUBLIC")
        )
        // The result comes from RetrofitServiceManager.toSubscribeWith, and the caller can keep
        // this DisposableObserver to dispose the request later.
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }

    /**
     * Differs from updateFile in three ways: the form field name is "data", the endpoint is
     * uploadFaceImage, and the second part is a different constant string.
     */
    fun updateFaceFile(
        observer: OnGkfwtcWithResponseObserver<*>,
        file: File
    ): DisposableObserver<*> {
        val requestBody = MultipartBody.Part.createFormData(
            "data",
            file.name,
            RequestBody.create(MediaType.parse("image/jpeg"), file)
        )
        val service = RetrofitServiceManager.getInstance().creat(MineApi::class.java)
        val observable = service.uploadFaceImage(
            requestBody,
            RequestBody.create(
                MediaType.parse("multipart/form-data"),
                "YOUR_FACE_CHECK_API_KEY"
            )
        )
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }

    /**
     * Maps bean properties onto the JSON keys the identity endpoint reads, and the bean's address
     * is sent under idAddress, so renaming either side changes what the server receives.
     */
    fun identity(
        observer: OnGkfwtcWithRawResponseObserver<*>,
        mineAuthUpBean: MineAuthUpBean
    ): DisposableObserver<*> {
        // The map allows null values, so bean fields that are null are handed to getRequestBody
        // unchanged instead of failing here.
        val map = ArrayMap<String, Any?>()
        map["name"] = mineAuthUpBean.name
        map["gender"] = mineAuthUpBean.gender
        map["birthday"] = mineAuthUpBean.birthday
        map["ethnicGroups"] = mineAuthUpBean.ethnicGroups
        map["idNumber"] = mineAuthUpBean.idNumber
        map["idAddress"] = mineAuthUpBean.address
        map["expireTime"] = mineAuthUpBean.expireTime
        map["idFrontUrl"] = mineAuthUpBean.idFrontUrl
        map["idReverseUrl"] = mineAuthUpBean.idReverseUrl
        map["faceUrl"] = mineAuthUpBean.faceUrl
        val service = RetrofitServiceManager.getInstance().creat(MineApi::class.java)
        val observable = service.identity(Gson().getRequestBody(map))
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }
}
