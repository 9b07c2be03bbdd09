/*
 * Uploads one image file as a multipart request and hands the resulting observable to the shared
 * Retrofit manager. It returns the subscribed observer, so the caller can dispose of the upload.
 */
package com.gk.app.mine.mvp.model

import com.gk.app.mine.bean.PublicUpImgResponse
import com.gk.app.mine.mvp.api.MineApi
import com.gk.app.mine.mvp.contract.MineAuthContract
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.net.utils.RetrofitServiceManager
import io.reactivex.Observable
import io.reactivex.observers.DisposableObserver
import java.io.File
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response

class MineAuthModel : MineAuthContract.IMineAuthModel {

    fun updateFile(
        observer: OnGkfwtcWithResponseObserver<*>,
        file: File
    ):DisposableObserver<*> {
        // The file goes out as the form field "file" under its own name, and it is always declared
        // as image/jpeg whatever its real format.
        val imgPart = MultipartBody.Part.createFormData(
            "file",
            file.name,
            RequestBody.create(MediaType.parse("image/jpeg"), file)
        )
        val api = RetrofitServiceManager
            .getInstance()
            .creat(MineApi::class.java)

        // A second fixed text part is sent with the image, because uploadImage takes both parts.
        val routeRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), "PROTECTED")
        val uploadImage: Observable<Response<PublicUpImgResponse>> = api.uploadImage(imgPart, routeRequestBody)
        return RetrofitServiceManager.getInstance().toSubscribeWith(uploadImage,observer)
    }

}
