/*
 * Sends the network requests for the feedback form: submitting feedback, loading the feedback
 * types, uploading an image and sending a list of image URLs. Every method creates a MineApi proxy
 * through RetrofitServiceManager and passes the resulting stream, together with the caller's
 * observer, to toSubscribe, so responses arrive only through that observer. Text data is sent as
 * JSON bodies built by Gson from an ArrayMap, while the image goes as a multipart upload. The
 * model holds no state between calls.
 */
package com.gk.app.mine.mvp.model

import android.util.ArrayMap

import com.gk.app.mine.bean.FeedbackTypes
import com.gk.app.mine.bean.PublicUpImgResponse
import com.gk.app.mine.mvp.api.MineApi
import com.gk.app.mine.mvp.contract.MineWriteMessageContract
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.net.utils.RetrofitServiceManager

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class MineWriteMessageModel : MineWriteMessageContract.IMineWriteMessageModel {
    override fun writeFeedback(
        problem: String,
        detail: String,
        attachments: MutableList<String>,
        onGkfwtcWithResponseObserver: OnGkfwtcWithResponseObserver<*>
    ) {
        val map = ArrayMap<String, Any>()
        // clientKey is the fixed string "prison.app" on every feedback, whatever the caller
        // passes.
        map["clientKey"] = "prison.app"
        map["problem"] = problem
        map["detail"] = detail
        // The list is stored as a list, so Gson writes it as a JSON array inside the body.
        map["attachments"] = attachments
        RetrofitServiceManager.getInstance().creat(MineApi::class.java)
            .writeFeedback(Gson().getRequestBody(map))
            .apply {
                RetrofitServiceManager.getInstance().toSubscribe(this,onGkfwtcWithResponseObserver)
            }
    }

    override fun getAdviceTypes(onGkfwtcWithResponseObserver: OnGkfwtcWithResponseObserver<*>) {
        RetrofitServiceManager.getInstance().creat(MineApi::class.java)
            .getAdviceTypes()
            .apply {
                RetrofitServiceManager.getInstance().toSubscribe(this,onGkfwtcWithResponseObserver)
            }
    }

    override fun publicDeleteImage(urls: Array<String>, onGkfwtcWithResponseObserver: OnGkfwtcWithResponseObserver<*>) {
        val map = ArrayMap<String, Any>()
        // The URLs are serialized to text first, so attachments is sent as a single string that
        // holds the array text; for example, ["a","b"] becomes the string "[\"a\",\"b\"]". The
        // body is then posted through writeFeedback.
        map["attachments"] = Gson().toJson(urls)
        RetrofitServiceManager.getInstance().creat(MineApi::class.java)
            .writeFeedback(Gson().getRequestBody(map))
            .apply {
                RetrofitServiceManager.getInstance().toSubscribe(this,onGkfwtcWithResponseObserver)
            }
    }

    override fun uploadImage(file: File, onGkfwtcWithResponseObserver: OnGkfwtcWithResponseObserver<*>) {
        // The part is always declared image/jpeg, whatever the file's actual type or extension.
        val requestFile: RequestBody? = RequestBody.create(MediaType.parse("image/jpeg"), file)
        // The form field is named "file" and carries the local file name as its filename.
        val body = MultipartBody.Part.createFormData("file", file.name, requestFile)
        RetrofitServiceManager.getInstance().creat(MineApi::class.java)
            .uploadImage(
                body, RequestBody.create(
                    MediaType.parse("multipart/form-data"),
                    "PUBLIC"
                )
            ).apply {
                RetrofitServiceManager.getInstance().toSubscribe(this,onGkfwtcWithResponseObserver)
            }
    }
}
