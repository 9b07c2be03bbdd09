/*
 * Provides the network and cache calls for news, region and jail lookup, file uploads and jail
 * settings, each made through one of the injected API interfaces. Most methods build the call and
 * return it with subscribeOn(Schedulers.io()), so the request runs on the io pool when subscribed
 * and callers choose where to observe. News passes the network observable to cacheOpenApi, which
 * decides whether to serve a cached reply or fetch. Upload methods wrap a file as a multipart part
 * named "file" plus a file type part. getAdInfo returns nothing and delivers its result through
 * the observer passed in.
 */
package com.wellenor.prison.mvp.model

import android.content.Context

import com.wellenor.prison.api.CacheOpenApi
import com.wellenor.prison.api.FaceApi
import com.wellenor.prison.api.ImageApi
import com.wellenor.prison.api.OpenApi
import com.wellenor.prison.base.BaseModel
import com.wellenor.prison.bean.info.BaseResponse
import com.wellenor.prison.bean.info.City
import com.wellenor.prison.bean.info.DictionaryDictData
import com.wellenor.prison.bean.info.JailConfiguration
import com.wellenor.prison.bean.info.Province
import com.wellenor.prison.bean.info.ProvincesInfo
import com.wellenor.prison.bean.info.PublicUpImgResponse
import com.wellenor.prison.bean.info.RegisterFileBean
import com.wellenor.prison.bean.info.newsResultCache
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.config.gkfwtc.mvp.api.SplashGkfwtcApi
import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkfwtcAdsBean
import com.dorvarex.lib.net.utils.RetrofitServiceManager

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.rx_cache2.DynamicKeyGroup
import io.rx_cache2.EvictDynamicKey
import io.rx_cache2.Reply

import java.io.File
import java.util.HashMap

import javax.inject.Inject

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Response

class NewsModel @Inject constructor(val openApi: OpenApi, val context: Context, val gson: Gson, val cacheOpenApi: CacheOpenApi, val imageApi: ImageApi, val faceApi: FaceApi) : BaseModel(){

    /**
     * Page size is fixed at 10. The cache entry is keyed by jailId, with a group of
     * "$page&&$type", so page 2 of type 3 is stored under "2&&3" and each page and type of a jail
     * is cached apart. Setting onNet to true asks the cache to evict data under this jailId so
     * that the network observable is used.
     */
    fun getNews(page: Int = 1, type: Int, jailId: Long, onNet: Boolean = false): Observable<Reply<newsResultCache>> {
        return cacheOpenApi.getNews(openApi.getNews(page, 10, type, jailId), DynamicKeyGroup(jailId, "$page&&$type"), EvictDynamicKey(onNet))
                .subscribeOn(Schedulers.io())
    }

    fun getProvinces(language: String): Observable<BaseResponse<ProvincesInfo>> {
        return openApi.getProvinces(language)
                .subscribeOn(Schedulers.io())
    }

    fun getCities(provinceId: Long, language: String): Observable<BaseResponse<Province>> {
        return openApi.getCities(provinceId, language)
                .subscribeOn(Schedulers.io())
    }

    fun getJails(provinceId: Long, cityId: Long, language: String, meetingAuthenticationSwitch: String = ""): Observable<BaseResponse<City>> {
        // Province and city ids are sent as strings, and meetingAuthenticationSwitch is passed on
        // unchanged, including its empty default.
        return openApi.getJails(provinceId.toString(), cityId.toString(), language, meetingAuthenticationSwitch)
                .subscribeOn(Schedulers.io())
    }

    fun getDetention(provinceId: Long, cityId: Long, language: String): Observable<BaseResponse<City>> {
        return openApi.getDetention(provinceId.toString(), cityId.toString(), language, 2)
                .subscribeOn(Schedulers.io())
    }


    /**
     * 上传人脸或其他文件
     */
    fun uploadImage(file: File, fileType: String = "PROTECTED"): Observable<Response<PublicUpImgResponse>>{
        // The part is always labelled image/jpeg, whatever the file holds, and keeps the file's
        // own name. fileType goes as a separate part and defaults to "PROTECTED".
        val imageBody = MultipartBody.Part.createFormData("file", file.name,
                RequestBody.create(MediaType.parse("image/jpeg"), file))

        return imageApi.upImg(imageBody, RequestBody.create(MediaType.parse("multipart/form-data"), fileType))
                .subscribeOn(Schedulers.io())
    }

    /**
     * 上传人脸活体图片
     */
    fun faceLiveness(file: File): Observable<Response<BaseResponse<Any>>>{
        val imageBody = MultipartBody.Part.createFormData("file", file.name,
                RequestBody.create(MediaType.parse("image/jpeg"), file))

        return faceApi.faceLiveness(imageBody)
                .subscribeOn(Schedulers.io())
    }

    fun uploadRegisterFile(registerFileBean: RegisterFileBean, fileType: String = "PROTECTED"): Observable<Response<PublicUpImgResponse>>{
        // Both a null path and an empty path take this branch, so nothing is uploaded.
        if (registerFileBean.filePath.isNullOrEmpty()){
            // This Observable emits one response and then completes, and it is not put on
            // the io scheduler.
            return Observable.create { emitter ->

                // 没有本地文件时，直接返回已有的文件地址
                val responseBody = PublicUpImgResponse("", "", "",
                        "", "", "", 0, "", registerFileBean.fileUrl ?: "", "", "", "")
                val response = Response.success(200, responseBody)
                emitter.onNext(response)
                emitter.onComplete()
            }
        }
        // filePath is non-empty at this point, so the fallback to "" only satisfies the nullable
        // type.
        val file = File(registerFileBean.filePath ?: "")
        val imageBody = MultipartBody.Part.createFormData("file", file.name,
                RequestBody.create(MediaType.parse("image/jpeg"), file))

        return imageApi.upImg(imageBody, RequestBody.create(MediaType.parse("multipart/form-data"), fileType))
                .subscribeOn(Schedulers.io())
    }

    /**
     * 上传日志文件
     */
    fun uploadLog(file: File): Observable<Response<PublicUpImgResponse>>{

        // Logs are sent as text/plain and always with the "PUBLIC" file type rather than a
        // parameter.
        val fileBody = MultipartBody.Part.createFormData("file", file.name,
                RequestBody.create(MediaType.parse("text/plain"), file))

        return imageApi.upImg(fileBody, RequestBody.create(MediaType.parse("multipart/form-data"), "PUBLIC"))
                .subscribeOn(Schedulers.io())
    }

    /**
     * 获取监狱字典
     */
    fun getDictionaryDict(): Observable<BaseResponse<DictionaryDictData>>{
        return openApi.getDictionaryDict()
                .subscribeOn(Schedulers.io())
    }

    /**
     * 获取监狱配置列表
     */
    fun getJailConfigurations(jailId: Long): Observable<BaseResponse<JailConfiguration>>{
        // jailId is sent twice: as the "jailId" entry of the map and as its own argument.
        val meta = HashMap<String, String>()
        meta["jailId"] = jailId.toString()
        return openApi.getJailConfigurations(meta, jailId)
                .subscribeOn(Schedulers.io())
    }

    /**
     * 注册家属与监狱关联关系
     */
    fun addJail(jailId: Long, noticeUrl: String): Observable<BaseResponse<Any>>{
        return openApi.addJail(jailId, noticeUrl)
                .subscribeOn(Schedulers.io())
    }

    /**
     * 修改人脸信息
     */
    fun updateFace(id: String, avatarUrl: String): Observable<BaseResponse<Any>>{
        return openApi.updateFace(id, avatarUrl)
                .subscribeOn(Schedulers.io())
    }

    /**
     * 获取广告信息
     */
    fun getAdInfo(jailId: Long?, typeId: String, adservicesId: String,
                         onGkfwtcWithResponseObserver: OnGkfwtcWithResponseObserver<GkfwtcAdsBean>) {
        // The call is cast to the RxJava 2 io.reactivex.Observable, unlike the RxJava 3 types
        // returned elsewhere in this class, and no scheduler is set here. RetrofitServiceManager
        // subscribes it and feeds the observer.
        val getAdInfoObservable = RetrofitServiceManager
                .getInstance()
                .creat(SplashGkfwtcApi::class.java)
                .getHomeAdInfo(jailId, typeId, adservicesId) as io.reactivex.Observable<Response<GkfwtcAdsBean>>

        RetrofitServiceManager
                .getInstance()
                .toSubscribe(getAdInfoObservable, onGkfwtcWithResponseObserver)
    }

}
