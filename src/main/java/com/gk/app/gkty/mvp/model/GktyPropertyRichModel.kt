/*
 * Sends media uploads, rich-text saves and the upkeep and complaint workflow actions to the
 * server. The two upload methods build a multipart form for GkfwtcApi.uploadOssMedia, and saveRich
 * wraps the rich items in a JSON body for MainGkfwtcApi.richText. Every other method either
 * forwards a caller-built HashMap as a JSON body or sends no arguments, each to its matching
 * GktyApi call. The class keeps no state and each method makes its own proxy and request, with
 * results reaching only the observer passed in. Unlike the other models, nothing here adds a user
 * name, so any such field must already be in the caller's map.
 */
package com.gk.app.gkty.mvp.model

import com.gk.app.gkty.bean.GktyUpkeepTypeBean
import com.gk.app.gkty.mvp.api.GktyApi
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.config.gkfwtc.mvp.api.MainGkfwtcApi
import com.dorvarex.lib.config.gkfwtc.widget.rich.api.GkfwtcApi
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.GkfwtcOssBean
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.RichDetailBean
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.RichRemoteBean
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager
import io.reactivex.observers.DisposableObserver
import java.io.File
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class GktyPropertyRichModel {
    //上传音视频
    fun uploadOssMedia(
        observer: OnGkfwtcWithResponseObserver<GkfwtcOssBean>,
        file: File,
        fileType: String
    ): DisposableObserver<*> {
        // The form holds two fields: a fixed type field of PUBLIC, then the file part named by
        // file.name. fileType is parsed as the part's media type, so it must be a media type
        // string such as image/png.
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        builder.addFormDataPart("type", "PUBLIC")
        builder.addFormDataPart(
            "file",
            file.name,
            RequestBody.create(MediaType.parse(fileType), file)
        )
        // Only the parts list of the built MultipartBody is passed on, so uploadOssMedia receives
        // each field as a separate part, not as one body.
        return RetrofitServiceManager.getInstance().toSubscribeWith(
            RetrofitServiceManager.getInstance().creat(GkfwtcApi::class.java)
                .uploadOssMedia(builder.build().parts()),
            observer
        )
    }
    /**
     * Builds the same form as uploadOssMedia plus an extra first=true part and posts it to the
     * same uploadOssMedia call. The two requests therefore differ only by that part.
     */
    fun uploadOssVideoMedia(
        observer: OnGkfwtcWithResponseObserver<GkfwtcOssBean>,
        file: File,
        fileType: String
    ): DisposableObserver<*> {
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        builder.addFormDataPart("type", "PUBLIC")
        builder.addFormDataPart(
            "file",
            file.name,
            RequestBody.create(MediaType.parse(fileType), file)
        )
        builder.addFormDataPart(
            "first",
            "true"
        )
        return RetrofitServiceManager.getInstance().toSubscribeWith(
            RetrofitServiceManager.getInstance().creat(GkfwtcApi::class.java)
                .uploadOssMedia(builder.build().parts()),
            observer
        )
    }

    //保存富文本
    fun saveRich(
        observer: OnSuccessAndFaultObserver<RichRemoteBean>,
        riches: ArrayList<RichDetailBean>,
    ): DisposableObserver<*> {
        // The rich items go under the single key list, giving a body of the shape {list: [...]}.
        // An empty riches list is sent as given, with no check here.
        val map = HashMap<String, Any>()
        map["list"] = riches
        return RetrofitServiceManager.getInstance().toSubscribeWith(
            RetrofitServiceManager.getInstance().creat(MainGkfwtcApi::class.java)
                .richText(Gson().getRequestBody(map)),
            observer
        )
    }


    /**
     * Posts the caller's map as a JSON body, adding or checking no keys, so the map must already
     * hold every field the upkeep publish call expects. The next five methods follow the same
     * pattern for the appeal, PmcReject, PmcAssign, community deal and maintain calls.
     */
    fun postUpkeepPublish(
        map: HashMap<String, Any>,
        observer: OnSuccessAndFaultObserver<String>,
    ): DisposableObserver<*> {
        val retrofitServiceManager = RetrofitServiceManager.getInstance()
            .creat(GktyApi::class.java)
            .postUpkeepPublish(
                Gson().getRequestBody(map)
            )
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(retrofitServiceManager, observer)
    }

    fun postUpkeepAppeal(
        map: HashMap<String, Any>,
        observer: OnSuccessAndFaultObserver<String>,
    ): DisposableObserver<*> {
        val retrofitServiceManager = RetrofitServiceManager.getInstance()
            .creat(GktyApi::class.java)
            .postUpkeepAppeal(
                Gson().getRequestBody(map)
            )
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(retrofitServiceManager, observer)
    }

    fun postUpkeepPmcReject(
        map: HashMap<String, Any>,
        observer: OnSuccessAndFaultObserver<String>,
    ): DisposableObserver<*> {
        val retrofitServiceManager = RetrofitServiceManager.getInstance()
            .creat(GktyApi::class.java)
            .postUpkeepPmcReject(
                Gson().getRequestBody(map)
            )
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(retrofitServiceManager, observer)
    }

    fun postUpkeepPmcAssign(
        map: HashMap<String, Any>,
        observer: OnSuccessAndFaultObserver<String>,
    ): DisposableObserver<*> {
        val retrofitServiceManager = RetrofitServiceManager.getInstance()
            .creat(GktyApi::class.java)
            .postUpkeepPmcAssign(
                Gson().getRequestBody(map)
            )
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(retrofitServiceManager, observer)
    }

    /**
     * postCommunityDeal has no Upkeep prefix but belongs to the upkeep group. Its complaint
     * counterpart is postComplaintCommunityDeal.
     */
    fun postCommunityDeal(
        map: HashMap<String, Any>,
        observer: OnSuccessAndFaultObserver<String>,
    ): DisposableObserver<*> {
        val retrofitServiceManager = RetrofitServiceManager.getInstance()
            .creat(GktyApi::class.java)
            .postCommunityDeal(
                Gson().getRequestBody(map)
            )
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(retrofitServiceManager, observer)
    }

    fun postMaintain(
        map: HashMap<String, Any>,
        observer: OnSuccessAndFaultObserver<String>,
    ): DisposableObserver<*> {
        val retrofitServiceManager = RetrofitServiceManager.getInstance()
            .creat(GktyApi::class.java)
            .postMaintain(
                Gson().getRequestBody(map)
            )
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(retrofitServiceManager, observer)
    }

    /**
     * Sends a request with no arguments and delivers a list of GktyUpkeepTypeBean to the observer.
     */
    fun getUpkeepType(observer: OnSuccessAndFaultObserver<ArrayList<GktyUpkeepTypeBean>>): DisposableObserver<*> {
        val retrofitServiceManager = RetrofitServiceManager.getInstance()
            .creat(GktyApi::class.java)
            .getUpkeepType(
            )
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(retrofitServiceManager, observer)
    }

    //咨询/建议/投诉
    fun postComplaintPublish(
        map: HashMap<String, Any>,
        observer: OnSuccessAndFaultObserver<String>,
    ): DisposableObserver<*> {
        // The complaint group mirrors the upkeep group. This call and the five after it post the
        // caller's map unchanged through their own GktyApi methods, covering appeal, PmcReject,
        // PmcAssign, community deal and maintain.
        val retrofitServiceManager = RetrofitServiceManager.getInstance()
            .creat(GktyApi::class.java)
            .postComplaintPublish(
                Gson().getRequestBody(map)
            )
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(retrofitServiceManager, observer)
    }

    fun postComplaintAppeal(
        map: HashMap<String, Any>,
        observer: OnSuccessAndFaultObserver<String>,
    ): DisposableObserver<*> {
        val retrofitServiceManager = RetrofitServiceManager.getInstance()
            .creat(GktyApi::class.java)
            .postComplaintAppeal(
                Gson().getRequestBody(map)
            )
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(retrofitServiceManager, observer)
    }

    fun postComplaintPmcReject(
        map: HashMap<String, Any>,
        observer: OnSuccessAndFaultObserver<String>,
    ): DisposableObserver<*> {
        val retrofitServiceManager = RetrofitServiceManager.getInstance()
            .creat(GktyApi::class.java)
            .postComplaintPmcReject(
                Gson().getRequestBody(map)
            )
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(retrofitServiceManager, observer)
    }

    fun postComplaintPmcAssign(
        map: HashMap<String, Any>,
        observer: OnSuccessAndFaultObserver<String>,
    ): DisposableObserver<*> {
        val retrofitServiceManager = RetrofitServiceManager.getInstance()
            .creat(GktyApi::class.java)
            .postComplaintPmcAssign(
                Gson().getRequestBody(map)
            )
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(retrofitServiceManager, observer)
    }

    fun postComplaintCommunityDeal(
        map: HashMap<String, Any>,
        observer: OnSuccessAndFaultObserver<String>,
    ): DisposableObserver<*> {
        val retrofitServiceManager = RetrofitServiceManager.getInstance()
            .creat(GktyApi::class.java)
            .postComplaintCommunityDeal(
                Gson().getRequestBody(map)
            )
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(retrofitServiceManager, observer)
    }

    fun postComplaintMaintain(
        map: HashMap<String, Any>,
        observer: OnSuccessAndFaultObserver<String>,
    ): DisposableObserver<*> {
        val retrofitServiceManager = RetrofitServiceManager.getInstance()
            .creat(GktyApi::class.java)
            .postComplaintMaintain(
                Gson().getRequestBody(map)
            )
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(retrofitServiceManager, observer)
    }

    /**
     * Delivers GktyUpkeepTypeBean items just like getUpkeepType, but through the separate
     * getComplaintType call.
     */
    fun getComplaintType(observer: OnSuccessAndFaultObserver<ArrayList<GktyUpkeepTypeBean>>): DisposableObserver<*> {
        val retrofitServiceManager = RetrofitServiceManager.getInstance()
            .creat(GktyApi::class.java)
            .getComplaintType(
            )
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(retrofitServiceManager, observer)
    }
}
