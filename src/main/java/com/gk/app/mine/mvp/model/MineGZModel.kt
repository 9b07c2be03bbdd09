/*
 * Wraps the profile screens' network calls. Each method builds its request arguments, gets a
 * Retrofit service from RetrofitServiceManager, and passes the observable and the caller's
 * observer to toSubscribeWith. It returns the DisposableObserver so the caller can dispose it.
 * Paged lists use a fixed page size of 10, and most calls add the institution user name from
 * GkLoginUtils. Body calls collect fields in an ArrayMap for Gson().getRequestBody, while the two
 * uploads build a multipart form. Stored profile values are read from MMKV at call time.
 */
package com.gk.app.mine.mvp.model

import android.util.ArrayMap

import cn.rongcloud.rce.kit.agk.util.GkLoginUtils
import cn.rongcloud.rce.lib.CacheTask
import cn.rongcloud.rce.lib.net.ProgressRequestBody

import com.gk.app.mine.bean.MineFilesBean
import com.gk.app.mine.bean.MineFollowListData
import com.gk.app.mine.bean.MineFollowerListData
import com.gk.app.mine.bean.MineTopicData
import com.gk.app.mine.bean.MineZpListData
import com.gk.app.mine.mvp.api.MineApi
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.config.gkfwtc.widget.rich.api.GkfwtcApi
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.GkfwtcOssBean
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.H5AccoutInfoBean
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.utils.RetrofitServiceManager
import com.dorvarex.lib.sdk.utils.GkUtils

import io.reactivex.observers.DisposableObserver

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Holds no fields, so separate calls share no state through this object.
 */
class MineGZModel {

    fun followerList(
        page: Int,
        username: String,
        searchString: String?,
        observer: OnSuccessAndFaultObserver<*>,
    ): DisposableObserver<*> {
        // The viewer is read again from the "gkfwtc" MMKV store on each call, with an empty-string
        // default, so a change to the stored user name affects the next request.
        val viewer =
            MmkvUtil.getString("gkfwtc", "user_user_name", "")
        // Arguments go in the order page, fixed page size 10, the username argument, the
        // institution user name, the viewer, then searchString, which is forwarded as is, null
        // included.
        val observable = RetrofitServiceManager.getInstance().creat(MineApi::class.java)
            .followerList(
                page,
                10,
                username,
                GkLoginUtils.getInstitutionUName(),
                viewer,
                searchString
            )

        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(observable, observer)
    }

    fun followList(
        page: Int,
        username: String,
        searchString: String?,
        observer: OnSuccessAndFaultObserver<*>,
    ): DisposableObserver<*> {
        // Same viewer lookup and argument order as followerList; the two methods differ only in
        // the MineApi endpoint they call.
        val viewer =
            MmkvUtil.getString("gkfwtc", "user_user_name", "")
        val observable = RetrofitServiceManager.getInstance().creat(MineApi::class.java)
            .followList(
                page,
                10,
                username,
                GkLoginUtils.getInstitutionUName(),
                viewer,
                searchString
            )

        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(observable, observer)
    }

    fun saveOrDel(
        followed: String,
        status: Int,
        username: String,
        followedGkNumber: String,
        followedNickname: String,
        gkNumber: String,
        nickname: String,
        observer: OnSuccessAndFaultObserver<*>,
    ): DisposableObserver<*> {
        // The followed account's and the current account's identifiers and nicknames all go into
        // one body, and status is forwarded unchanged as an Int.
        val map = ArrayMap<String, Any>()
        map["followed"] = followed
        map["status"] = status
        map["username"] = username
        map["followedGkNumber"] = followedGkNumber
        map["followedNickname"] = followedNickname
        map["gkNumber"] = gkNumber
        map["nickname"] = nickname
        // targetUsername comes from GkLoginUtils at call time, not from a parameter, so it follows
        // whichever institution login is current.
        map["targetUsername"] = GkLoginUtils.getInstitutionUName()
        val observable = RetrofitServiceManager.getInstance().creat(MineApi::class.java)
            .saveOrDel(Gson().getRequestBody(map))

        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(observable, observer)
    }

    fun getTopic(observer: OnSuccessAndFaultObserver<*>): DisposableObserver<*> {
        val observable = RetrofitServiceManager.getInstance().creat(MineApi::class.java)
            .getTopic()

        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(observable, observer)
    }

    fun getTopicByName(
        topicName: String,
        observer: OnSuccessAndFaultObserver<*>,
    ): DisposableObserver<*> {
        // topicName is passed as given; no trimming or empty check happens here.
        val observable = RetrofitServiceManager.getInstance().creat(MineApi::class.java)
            .getTopicByName(topicName)

        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(observable, observer)
    }

    fun queryCollectWorksPage(
        page: Int,
        username: String,
        observer: OnSuccessAndFaultObserver<*>,
    ): DisposableObserver<*> {
        // Fetches 10 collected works per page for the given username, scoped by the institution
        // user name; unlike the follow lists, no viewer or search text is sent.
        val observable = RetrofitServiceManager.getInstance().creat(MineApi::class.java)
            .queryCollectWorksPage(
                page,
                10,
                username,
                GkLoginUtils.getInstitutionUName()
            )

        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(observable, observer)
    }

    fun queryLikeWorksPage(
        page: Int,
        username: String,
        observer: OnSuccessAndFaultObserver<*>,
    ): DisposableObserver<*> {
        // Same paging and scoping as queryCollectWorksPage, against the liked-works endpoint.
        val observable = RetrofitServiceManager.getInstance().creat(MineApi::class.java)
            .queryLikeWorksPage(
                page,
                10,
                username,
                GkLoginUtils.getInstitutionUName()
            )

        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(observable, observer)
    }

    fun upload(
        workId: String?,
        videoDuration: Int?,
        address: String,
        content: String,
        ip: String,
        topicName: String,
        fils: ArrayList<MineFilesBean>,
        type: Int,
        viewRange: Int,
        goodsId: String?,
        goodsImg: String?,
        observer: OnSuccessAndFaultObserver<*>,
    ): DisposableObserver<*> {
        // Optional values are added only when non-null, so a null workId, videoDuration, goodsId
        // or goodsImg leaves its key out of the map. For example, workId null with videoDuration
        // 15 sends duration but no id.
        val map = ArrayMap<String, Any>()
        if (workId != null) {
            map["id"] = workId
        }
        if (videoDuration != null) {
            map["duration"] = videoDuration
        }
        map["address"] = address
        map["content"] = content
        map["topicName"] = topicName
        map["files"] = fils
        map["type"] = type
        map["ip"] = ip
        map["viewRange"] = viewRange
        // As in saveOrDel, targetUsername is appended from the current institution login rather
        // than taken from the caller.
        map["targetUsername"] = GkLoginUtils.getInstitutionUName()
        if (goodsId != null) {
            map["goodsId"] = goodsId
        }
        if (goodsImg != null) {
            map["goodsImg"] = goodsImg
        }
        val observable = RetrofitServiceManager.getInstance().creat(MineApi::class.java)
            .upload(Gson().getRequestBody(map))

        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(observable, observer)
    }

    /**
     * Sends the item id plus the institution user name as plain arguments, with no request body.
     */
    fun cancelWorksCollect(
        id: String,
        observer: OnSuccessAndFaultObserver<*>,
    ): DisposableObserver<*> {
        val observable = RetrofitServiceManager.getInstance().creat(MineApi::class.java)
            .cancelWorksCollect(id, GkLoginUtils.getInstitutionUName())

        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(observable, observer)
    }

    fun cancelWorksLike(
        id: String,
        observer: OnSuccessAndFaultObserver<*>,
    ): DisposableObserver<*> {
        val observable = RetrofitServiceManager.getInstance().creat(MineApi::class.java)
            .cancelWorksLike(id, GkLoginUtils.getInstitutionUName())

        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(observable, observer)
    }

    fun check(
        sentence: String,
        observer: OnSuccessAndFaultObserver<*>,
    ): DisposableObserver<*> {
        // The sentence becomes the single entry of a map body rather than a plain argument.
        val map = ArrayMap<String, Any>()
        map["sentence"] = sentence
        val observable = RetrofitServiceManager.getInstance().creat(MineApi::class.java)
            .check(Gson().getRequestBody(map))
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(observable, observer)
    }

    fun uploadOssMedia(
        observer: OnGkfwtcWithResponseObserver<*>,
        file: File,
        fileType: String,
    ): DisposableObserver<*> {
        // The form has two parts: a type field fixed to PUBLIC and the file under the field name
        // file, using the file's own name as filename.
        val builder: MultipartBody.Builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        builder.addFormDataPart("type", "PUBLIC")
        // MediaType.parse returns null for a malformed fileType, in which case OkHttp sends the
        // file part without a content type.
        val body = RequestBody.create(MediaType.parse(fileType), file)
        val fileName = file.name
        builder.addFormDataPart("file", fileName, body)
        val api = RetrofitServiceManager.getInstance().creat(GkfwtcApi::class.java)
        // Only the built parts list is handed to GkfwtcApi.uploadOssMedia, not the MultipartBody
        // built here.
        val list: MutableList<MultipartBody.Part> = builder.build().parts()
        val observable = api.uploadOssMedia(list)
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }

    /**
     * 带进度上传oss，非重新上传时进度映射到50~100
     */
    fun uploadOssMediaWithProgress(
        observer: OnGkfwtcWithResponseObserver<*>,
        file: File,
        fileType: String,
        anewUpload: Boolean,
        progressCallback: ((Int) -> Unit)?
    ): DisposableObserver<*> {
        val builder: MultipartBody.Builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        builder.addFormDataPart("type", "PUBLIC")
        // Besides type PUBLIC, this variant adds first=true, which the plain uploadOssMedia does
        // not send.
        builder.addFormDataPart("first", "true")
        // With anewUpload true the callback gets ProgressRequestBody's value unchanged. Otherwise
        // the value is halved and offset by integer division: 0 becomes 50, 37 becomes 18 + 50 =
        // 68, and 100 stays 100. A null progressCallback turns both lambdas into no-ops while the
        // upload still runs.
        if (anewUpload) {
            val body = ProgressRequestBody(RequestBody.create(MediaType.parse(fileType), file)) {
                progressCallback?.invoke(it)
            }
            val fileName = file.name
            builder.addFormDataPart("file", fileName, body)
        } else {
            val body = ProgressRequestBody(RequestBody.create(MediaType.parse(fileType), file)) {
                progressCallback?.invoke(it / 2 + 50)
            }
            val fileName = file.name
            builder.addFormDataPart("file", fileName, body)
        }
        val api = RetrofitServiceManager.getInstance().creat(GkfwtcApi::class.java)
        val list: MutableList<MultipartBody.Part> = builder.build().parts()
        val observable = api.uploadOssMedia(list)
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }

    fun getH5Token(observer: OnSuccessAndFaultObserver<*>): DisposableObserver<*> {
        // The request identity comes from the stored profile in the "gkfwtc" MMKV store rather
        // than from parameters, each value read with an empty-string default.
        val username = MmkvUtil.getString("gkfwtc", "user_user_name", "")
        var gkhNumber = MmkvUtil.getString("gkfwtc", "user_gkh_number", "")
        // Only the gkh number gets a replacement: an empty stored value is sent as "000000", while
        // the other fields are sent as read, even when empty.
        if (gkhNumber.isEmpty()) {
            gkhNumber = "000000"
        }
        val nickname = MmkvUtil.getString("gkfwtc", "user_nick_name", "")
        val phoneNumber =
            MmkvUtil.getString("gkfwtc", "user_phone_number", "")
        val avater = MmkvUtil.getString("gkfwtc", "user_avatar", "")
        val map = ArrayMap<String, Any>()
        map["gkId"] = username
        map["gkh"] = gkhNumber
        map["nickname"] = nickname
        map["phone"] = phoneNumber
        // rceUid comes from CacheTask's userId, and the stored avatar is passed through
        // GkUtils.getAvater before sending.
        map["rceUid"] = CacheTask.getInstance().userId
        map["avatar"] = GkUtils.getAvater(avater)
        val observable = RetrofitServiceManager.getInstance().creat(MineApi::class.java)
            .getH5Token(Gson().getRequestBody(map))

        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(observable, observer)
    }
}
