/*
 * Wraps the question-publishing requests of GktyApi and the media uploads of GkfwtcApi, and keeps
 * no fields, so calls are independent and may come in any order. Most methods take a service from
 * RetrofitServiceManager, build one call, and pass it with the caller's observer to
 * toSubscribeWith, returning the DisposableObserver so the caller can dispose it. getOpeDetail
 * instead returns an unsubscribed Observable. The submit, detail and delete requests all carry the
 * institution user name from GkLoginUtils, either as targetUsername or as a separate argument.
 */
package com.gk.app.gkty.mvp.model

import cn.rongcloud.rce.kit.agk.util.GkLoginUtils
import com.gk.app.gkty.bean.GktyOpQuickReplyResult
import com.gk.app.gkty.bean.GktyOpeDetailBean
import com.gk.app.gkty.mvp.api.GktyApi
import com.gk.app.gkty.mvp.bean.GktyModuleDetailResult
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.config.gkfwtc.widget.rich.api.GkfwtcApi
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.GkfwtcOssBean
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File

class GktyQuestPublishRichModel {
    /**
     * Fetches the quick-reply list with no parameters; the observer receives a List of
     * GktyOpQuickReplyResult.
     */
    fun getConvenientReply(observer: OnSuccessAndFaultObserver<List<GktyOpQuickReplyResult>>): DisposableObserver<*> {
        val subscribe = RetrofitServiceManager.getInstance().creat(GktyApi::class.java)
                .getConvenientReply()
        return RetrofitServiceManager.getInstance().toSubscribeWith(subscribe, observer)
    }

    /**
     * Writes targetUsername into the caller's own map before serialising it, so the caller sees
     * the change and any targetUsername it already held is replaced. The map is then turned into a
     * body by getRequestBody on a new Gson instance.
     */
    fun postQuestionSubmit(map: HashMap<String, Any?>, observer: OnSuccessAndFaultObserver<Any>): DisposableObserver<*> {
        map["targetUsername"] = GkLoginUtils.getInstitutionUName()
        val requestBody = Gson().getRequestBody(map)
        val subscribe = RetrofitServiceManager.getInstance().creat(GktyApi::class.java)
                .postQuestionSubmit(requestBody)
        return RetrofitServiceManager.getInstance().toSubscribeWith(subscribe, observer)
    }

    /**
     * Same steps as postQuestionSubmit, including the change to the caller's map, but the body
     * goes to putQuesUpdateSubmit.
     */
    fun putQuesUpdateSubmit(map: HashMap<String, Any?>, observer: OnSuccessAndFaultObserver<Any>): DisposableObserver<*> {
        map["targetUsername"] = GkLoginUtils.getInstitutionUName()
        val requestBody = Gson().getRequestBody(map)
        val subscribe = RetrofitServiceManager.getInstance().creat(GktyApi::class.java)
                .putQuesUpdateSubmit(requestBody)
        return RetrofitServiceManager.getInstance().toSubscribeWith(subscribe, observer)
    }

    /**
     * Unlike the other methods this one does not subscribe. It returns a cold Observable that runs
     * on the io scheduler and delivers on the Android main thread only once the caller subscribes.
     * A null requestUid is replaced by an empty string, so the API method always receives a
     * non-null String.
     */
    fun getOpeDetail(requestUid: String?): Observable<BaseRceResponse<GktyOpeDetailBean>> {
        return RetrofitServiceManager.getInstance().creat(GktyApi::class.java)
                .getOpeDetail(requestUid ?: "",GkLoginUtils.getInstitutionUName())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The module id and the institution user name go to the API as separate arguments rather than
     * as a request body.
     */
    fun getModuleDetail(moduleId: Int, observer: OnSuccessAndFaultObserver<GktyModuleDetailResult>): DisposableObserver<*> {
        val subscribe = RetrofitServiceManager.getInstance().creat(GktyApi::class.java)
                .getModuleDetail(moduleId, GkLoginUtils.getInstitutionUName())
        return RetrofitServiceManager.getInstance().toSubscribeWith(subscribe, observer)
    }


    /**
     * Deletes through opTableDelete; the observer is typed on the whole BaseRceResponse<Any>
     * rather than on its content.
     */
    fun opTableDelete(
        id: String,
        projectUid: String,
        onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<BaseRceResponse<Any>>
    ): DisposableObserver<*> {
        // The payload has five entries: uid, projectUid, the fixed values operationType 3 and
        // projectType 1, and targetUsername. The map is handed to the API as is, not through
        // getRequestBody.
        val map = HashMap<String, Any>().run {
            clear()
            put("uid", id)
            put("projectUid", projectUid)
            put("operationType", 3)
            put("projectType", 1)
            put("targetUsername", GkLoginUtils.getInstitutionUName())
            this
        }
        val subscribe = RetrofitServiceManager.getInstance()
            .creat(GktyApi::class.java)
            .opTableDelete(map)
        return RetrofitServiceManager.getInstance().toSubscribeWith(subscribe, onGkfwtcWithResponseObserver)

    }


    /**
     * Same five-entry payload as opTableDelete, sent to opVoteDelete.
     */
    fun opVoteDelete(
        id: String,
        projectUid: String,
        onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<BaseRceResponse<Any>>
    ): DisposableObserver<*> {
        val map = HashMap<String, Any>().run {
            clear()
            put("uid", id)
            put("projectUid", projectUid)
            put("operationType", 3)
            put("projectType", 1)
            put("targetUsername", GkLoginUtils.getInstitutionUName())
            this
        }
        val subscribe = RetrofitServiceManager.getInstance()
            .creat(GktyApi::class.java)
            .opVoteDelete(map)
        return RetrofitServiceManager.getInstance().toSubscribeWith(subscribe, onGkfwtcWithResponseObserver)

    }


    /**
     * Same payload again, sent to opChainsDelete; the three delete methods differ only in the
     * endpoint they call.
     */
    fun opChainsDelete(
        id: String,
        projectUid: String,
        onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<BaseRceResponse<Any>>
    ): DisposableObserver<*> {
        val map = HashMap<String, Any>().run {
            clear()
            put("uid", id)
            put("projectUid", projectUid)
            put("operationType", 3)
            put("projectType", 1)
            put("targetUsername", GkLoginUtils.getInstitutionUName())
            this
        }
        val subscribe = RetrofitServiceManager.getInstance()
            .creat(GktyApi::class.java)
            .opChainsDelete(map)
        return RetrofitServiceManager.getInstance().toSubscribeWith(subscribe, onGkfwtcWithResponseObserver)

    }


    fun uploadOssMedia(observer: OnGkfwtcWithResponseObserver<GkfwtcOssBean>, file: File, fileType: String): DisposableObserver<*> {
        // Builds a multipart form whose parts, in order, are type=PUBLIC and the file. parts()
        // turns it into the list of parts that uploadOssMedia takes.
        val requestBody = MultipartBody.Builder().setType(MultipartBody.FORM).apply {
            addFormDataPart(
                "type",
                "PUBLIC"
            )
            // OkHttp reads the file's bytes only when the body is written, so the file must still
            // exist when the upload runs. If fileType is not a well-formed media type,
            // MediaType.parse gives null and the file part carries no content type.
            addFormDataPart(
                "file",
                file.name,
                RequestBody.create(
                    MediaType.parse(
                        fileType
                    ),
                    file
                )
            )
        }.build().parts()
        val subscribe =
            RetrofitServiceManager.getInstance().creat(GkfwtcApi::class.java).uploadOssMedia(
                requestBody
            )
        return RetrofitServiceManager.getInstance().toSubscribeWith(subscribe, observer)
    }

    /**
     * Same upload as uploadOssMedia with an extra first=true field placed between type and file.
     * Both methods post to the same GkfwtcApi.uploadOssMedia endpoint, so that field is the only
     * difference in the request.
     */
    fun uploadOssVideoMedia(observer: OnGkfwtcWithResponseObserver<GkfwtcOssBean>, file: File, fileType: String): DisposableObserver<*> {
        val requestBody = MultipartBody.Builder().setType(MultipartBody.FORM).apply {
            addFormDataPart(
                "type",
                "PUBLIC"
            )
            addFormDataPart(
                "first",
                "true"
            )
            addFormDataPart(
                "file",
                file.name,
                RequestBody.create(
                    MediaType.parse(
                        fileType
                    ),
                    file
                )
            )
        }.build().parts()
        val subscribe =
            RetrofitServiceManager.getInstance().creat(GkfwtcApi::class.java).uploadOssMedia(
                requestBody
            )
        return RetrofitServiceManager.getInstance().toSubscribeWith(subscribe, observer)
    }

}
