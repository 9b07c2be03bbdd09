/*
 * Sends file and media requests: saving progress for a page of a file, uploading a file as a
 * multipart form, and adding points for a business item. Each call builds its Retrofit service
 * from the RetrofitServiceManager singleton and subscribes the caller's observer. Progress goes to
 * GktyApi, uploads go to GkfwtcApi and points go to MainGkfwtcApi. No state is kept between calls.
 */
package com.gk.app.gkty.mvp.model

import cn.rongcloud.rce.kit.agk.util.GkLoginUtils

import com.gk.app.gkty.mvp.api.GktyApi
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.config.gkfwtc.mvp.api.MainGkfwtcApi
import com.dorvarex.lib.config.gkfwtc.widget.rich.api.GkfwtcApi
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.GkfwtcOssBean
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager

import io.reactivex.observers.DisposableObserver

import java.io.File
import java.util.HashMap

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class GktyVideoModel {

    /**
     * 保存文件进度
     */
    fun saveFileProgress(
        fileId: String, page: Int, process: String, annotationUrl: String,
        onGkfwtcWithRawResponseObserver: OnGkfwtcWithRawResponseObserver<BaseGkfwtcResponse<Any>>
    ) {
        // Sends fileId, page, process and annotationUrl, with the institution user name as
        // targetUsername.
        val observable = RetrofitServiceManager.getInstance()
            .creat(GktyApi::class.java)
            .saveProgress(
                fileId,
                page, process, annotationUrl
                , targetUsername = GkLoginUtils.getInstitutionUName()
            )

        // Uses toSubscribe and returns nothing, so unlike the other methods here, the caller gets
        // no DisposableObserver to cancel this request.
        RetrofitServiceManager.getInstance().toSubscribe(
            observable,
            onGkfwtcWithRawResponseObserver
        )
    }

    /**
     *  oss上传
     *  GkfwtcOssBean
     */
    fun uploadOssMedia(
        observer: OnGkfwtcWithResponseObserver<GkfwtcOssBean>,
        file: File,
        fileType: String
    ): DisposableObserver<*>? {
        // Builds a multipart/form-data body: a fixed type field of PUBLIC, then the file part
        // under file.name, whose media type is parsed from fileType, for example image/png.
        val reqBody: MultipartBody.Builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        reqBody.addFormDataPart("type", "PUBLIC")
        reqBody.addFormDataPart(
            "file",
            file.name,
            RequestBody.create(MediaType.parse(fileType), file)
        )
        val api =
            RetrofitServiceManager.getInstance().creat(GkfwtcApi::class.java)
        // Only the built parts are passed to the API. Results arrive through
        // OnGkfwtcWithResponseObserver, not the raw-response observer used by the other calls.
        return RetrofitServiceManager.getInstance().toSubscribeWith(
            api.uploadOssMedia(
                reqBody.build().parts()
            ), observer
        )
    }

    /**
     * Posts a points record for businessId and type, with a fixed remark and the stored username,
     * as a Gson-built body.
     */
    fun addPoints(
        businessId: String,
        type: String,
        responseObserver: OnGkfwtcWithRawResponseObserver<BaseGkfwtcResponse<Any>>
    ): DisposableObserver<*>? {
        val params = HashMap<String, String>()
        params["businessId"] = businessId
        params["remark"] = "示例公司"
        params["type"] = type
        // Reads the username from the MMKV store gkfwtc under user_user_name, with "" as the
        // default, instead of taking it from GkLoginUtils.
        val username = MmkvUtil.getString("gkfwtc", "user_user_name", "")
        params["username"] = username

        val observable = RetrofitServiceManager.getInstance()
            .creat(MainGkfwtcApi::class.java)
            .addPoints(
                Gson().getRequestBody(params)
            )

        return RetrofitServiceManager.getInstance().toSubscribeWith(
            observable,
            responseObserver
        )
    }
}
