/*
 * Wraps four requests on TableMineGkfwtcApi: an image upload, a lookup by configuration type, a
 * detail fetch by id, and posting a report bean as JSON. Each method builds its call through the
 * shared Retrofit service manager. It then subscribes the call with the caller's observer via
 * toSubscribeWith and returns the result, which may be null.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.model

import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.config.gkfwtc.mvp.api.TableMineGkfwtcApi
import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkfwtcReportAddBean
import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkfwtcReportCorBean
import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkfwtcReportReasonBean
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PublicUpImgResponse
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager
import io.reactivex.observers.DisposableObserver
import java.io.File
import java.util.ArrayList
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response

class GkReportModel {
    /**
     * 图片上传
     */
    fun uploadImage(
        file: File,
        onGkfwtcWithResponseObserver: OnGkfwtcWithResponseObserver<*>
    ): DisposableObserver<*>? {
        // 创建 MultipartBody.Part
        val filePart = MultipartBody.Part.createFormData(
            "file",
            file.name,
            RequestBody.create(MediaType.parse("image/jpeg"), file)
        )

        // The file part is always labelled image/jpeg under the form field name file, whatever the
        // file really holds. Alongside it, the fixed text PUBLIC is sent as a second multipart
        // body and passed as the subfolder argument.
        val subFolderName =
            RequestBody.create(MediaType.parse("multipart/form-data"), "PUBLIC")

        val uploadImage = RetrofitServiceManager.getInstance().creat(TableMineGkfwtcApi::class.java)
            .uploadImage(filePart,subFolderName)
        // The upload takes an OnGkfwtcWithResponseObserver, while the other three methods here
        // take an OnSuccessAndFaultObserver.
        return RetrofitServiceManager.getInstance().toSubscribeWith(
            uploadImage,
            onGkfwtcWithResponseObserver
        )
    }

    fun getReportCase(
        confType:String,
        onObserver: OnSuccessAndFaultObserver<*>
    ): DisposableObserver<*>?{
        val reportCase = RetrofitServiceManager.getInstance().creat(TableMineGkfwtcApi::class.java)
            .getReportCase(confType)
        return RetrofitServiceManager.getInstance().toSubscribeWith(reportCase,onObserver)
    }

    fun getCorDetail(
        id :String,
        onObserver: OnSuccessAndFaultObserver<*>
    ): DisposableObserver<*>?{
        val corDetail = RetrofitServiceManager.getInstance().creat(TableMineGkfwtcApi::class.java)
            .getCorDetail(id)
        return RetrofitServiceManager.getInstance().toSubscribeWith(corDetail,onObserver)
    }

    fun postReportAdd(
        bean : GkfwtcReportAddBean,
        onObserver: OnSuccessAndFaultObserver<*>
    ): DisposableObserver<*>?{
        // The bean is serialised into the request body with a new Gson instance. The two lookups
        // above send only string arguments.
        val reportAdd = RetrofitServiceManager.getInstance().creat(TableMineGkfwtcApi::class.java)
            .postReportAdd(bean.getRequestBody(Gson()))
        return RetrofitServiceManager.getInstance().toSubscribeWith(reportAdd,onObserver)
    }
}
