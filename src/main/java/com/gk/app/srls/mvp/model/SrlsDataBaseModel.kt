/*
 * Handles the user's documents: uploading a file as multipart form data to the GkfwtcApi OSS
 * endpoint, and listing, saving and deleting documents through SrlsApi. Each method creates its
 * service from the RetrofitServiceManager instance and subscribes the request with the caller's
 * observer via toSubscribeWith. The upload reports to an OnGkfwtcWithResponseObserver, while the
 * other three take an OnSuccessAndFaultObserver. No state is kept between calls.
 */
package com.gk.app.srls.mvp.model

import com.gk.app.srls.bean.GetMyFilesResult
import com.gk.app.srls.mvp.api.SrlsApi
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.config.gkfwtc.widget.rich.api.GkfwtcApi
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.GkfwtcOssBean
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.utils.RetrofitServiceManager

import io.reactivex.observers.DisposableObserver

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class SrlsDataBaseModel {
    /**
     * 上传oss文件接口
     */
    fun uploadOssMedia(
        observer: OnGkfwtcWithResponseObserver<*>,
        file: File,
        fileType: String
    ): DisposableObserver<*> {
        // FORM makes this a multipart/form-data body with two parts: a fixed "type" field set to
        // PUBLIC and the file itself under "file" with its own name.
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        builder.addFormDataPart("type", "PUBLIC")
        builder.addFormDataPart(
            "file",
            file.name,
            RequestBody.create(MediaType.parse(fileType), file)
        )
        val creat = RetrofitServiceManager.getInstance().creat(GkfwtcApi::class.java)
        // The body is built only to take its list of parts, because the upload endpoint receives
        // the parts as a list rather than one body.
        val uploadOssMedia = creat.uploadOssMedia(builder.build().parts())
        return RetrofitServiceManager.getInstance().toSubscribeWith(uploadOssMedia, observer)
    }

    /**
     * 获取我的文档接口
     */
    fun getMyFiles(observer: OnSuccessAndFaultObserver<*>): DisposableObserver<*> {
        val creat = RetrofitServiceManager.getInstance().creat(SrlsApi::class.java)
        val myFiles = creat.getMyFiles()
        return RetrofitServiceManager.getInstance().toSubscribeWith(myFiles, observer)
    }

    /**
     * 保存文档接口
     */
    fun saveFiles(list: ArrayList<String>, observer: OnSuccessAndFaultObserver<*>): DisposableObserver<*> {
        val creat = RetrofitServiceManager.getInstance().creat(SrlsApi::class.java)
        // The list of strings is sent as a JSON array body.
        val saveFiles = creat.saveFiles(Gson().getRequestBody(list))
        return RetrofitServiceManager.getInstance().toSubscribeWith(saveFiles, observer)
    }

    /**
     * 删除我的文档接口
     */
    fun deleteFiles(ids: String, observer: OnSuccessAndFaultObserver<*>): DisposableObserver<*> {
        val creat = RetrofitServiceManager.getInstance().creat(SrlsApi::class.java)
        // The ids arrive as one string and are passed on unchanged, so joining several ids is up
        // to the caller.
        val deleteFiles = creat.deleteFiles(ids)

        return RetrofitServiceManager.getInstance().toSubscribeWith(deleteFiles, observer)
    }
}
