/*
 * Sends the requests behind replying to a question: media uploads go through GkfwtcApi, and the
 * quick-reply list, three delete calls and reply submission go through GktyApi. Every method takes
 * a service from RetrofitServiceManager, builds one request, and passes it with the caller's
 * observer to toSubscribeWith, returning the DisposableObserver for the caller to dispose. The
 * class holds no fields, so calls are independent. The delete and reply requests add the
 * institution user name from GkLoginUtils as targetUsername.
 */
package com.gk.app.gkty.mvp.model

import cn.rongcloud.rce.kit.agk.util.GkLoginUtils
import com.gk.app.gkty.bean.GktyAddReplyResult
import com.gk.app.gkty.bean.GktyOpQuickReplyResult
import com.gk.app.gkty.mvp.api.GktyApi
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.config.gkfwtc.widget.rich.api.GkfwtcApi
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.GkfwtcOssBean
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager
import io.reactivex.observers.DisposableObserver
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File

class GktyQuestReplyModel {


    fun uploadOssMedia(
        observer: OnGkfwtcWithResponseObserver<GkfwtcOssBean>,
        file: File,
        fileType: String
    ): DisposableObserver<*> {
        // Builds a multipart form whose parts, in order, are type=PUBLIC and the file, and parts()
        // yields that list for uploadOssMedia. OkHttp reads the file only when the body is
        // written. A fileType that MediaType.parse cannot read leaves the file part without a
        // content type.
        val requestBody = MultipartBody.Builder().setType(MultipartBody.FORM).apply {
            addFormDataPart(
                "type",
                "PUBLIC"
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

    /**
     * Adds first=true between the type field and the file; otherwise it sends the same request to
     * the same uploadOssMedia endpoint as the method above.
     */
    fun uploadOssVideoMedia(
        observer: OnGkfwtcWithResponseObserver<GkfwtcOssBean>,
        file: File,
        fileType: String
    ): DisposableObserver<*> {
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


    /**
     * Loads the quick-reply list with no parameters; the observer receives a List of
     * GktyOpQuickReplyResult.
     */
    fun getConvenientReply(observer: OnSuccessAndFaultObserver<List<GktyOpQuickReplyResult>>): DisposableObserver<*> {
        val subscribe = RetrofitServiceManager.getInstance().creat(GktyApi::class.java)
                .getConvenientReply()
        return RetrofitServiceManager.getInstance().toSubscribeWith(subscribe, observer)
    }

    /**
     * Deletes through opTableDelete; the observer is typed on the full BaseRceResponse<Any> rather
     * than on its content.
     */
    fun opTableDelete(
        id: String,
        projectUid: String,
        onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<BaseRceResponse<Any>>
    ): DisposableObserver<*> {
        // The payload has four entries: uid, projectUid, the fixed operationType 3 and the
        // institution user name as targetUsername. The map goes to the API as is, not through
        // getRequestBody.
        val map = HashMap<String, Any>().run {
            clear()
            put("uid", id)
            put("projectUid", projectUid)
            put("operationType", 3)
            put("targetUsername", GkLoginUtils.getInstitutionUName())
            this
        }
        val subscribe = RetrofitServiceManager.getInstance()
            .creat(GktyApi::class.java)
            .opTableDelete(map)
        return RetrofitServiceManager.getInstance().toSubscribeWith(subscribe, onGkfwtcWithResponseObserver)

    }


    /**
     * Same four-entry payload as opTableDelete, sent to opVoteDelete.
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
            put("targetUsername", GkLoginUtils.getInstitutionUName())
            this
        }
        val subscribe = RetrofitServiceManager.getInstance()
            .creat(GktyApi::class.java)
            .opChainsDelete(map)
        return RetrofitServiceManager.getInstance().toSubscribeWith(subscribe, onGkfwtcWithResponseObserver)

    }


    /**
     * 回复
     */
    fun addReply(map: HashMap<String, Any?>, observer: OnSuccessAndFaultObserver<GktyAddReplyResult>): DisposableObserver<*> {
        // Sets targetUsername on the caller's map before getRequestBody turns it into the body.
        // This overwrites any value already there and leaves the change visible to the caller. The
        // observer receives a GktyAddReplyResult.
        map["targetUsername"] = GkLoginUtils.getInstitutionUName()
        val requestBody = Gson().getRequestBody(map)
        val subscribe = RetrofitServiceManager.getInstance().creat(GktyApi::class.java)
            .addReply(requestBody)
        return RetrofitServiceManager.getInstance().toSubscribeWith(subscribe, observer)
    }


}
