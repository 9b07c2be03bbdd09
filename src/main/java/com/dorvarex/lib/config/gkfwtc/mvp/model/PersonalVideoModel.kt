/*
 * Wraps the server calls behind personal video works: paging works, comments and their likes, work
 * likes and collections, visibility and download settings, shares, deletion, follow and live data,
 * browse records, points and an H5 token. Every method asks RetrofitServiceManager to create an
 * API proxy, calls one endpoint to get an Observable and hands it to the caller's observer. Most
 * methods also pass the logged-in name from GkLoginUtils.getInstitutionUName(), and a few build a
 * JSON body from a map through Gson. No state is kept between calls, so the methods can be called
 * in any order. Methods that return a DisposableObserver let the caller dispose the request, while
 * the Unit-returning ones leave the result only to the observer.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.model

import android.text.TextUtils
import android.util.ArrayMap

import cn.rongcloud.rce.kit.agk.util.GkLoginUtils
import cn.rongcloud.rce.lib.CacheTask

import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.config.gkfwtc.mvp.api.MainGkfwtcApi
import com.dorvarex.lib.config.gkfwtc.mvp.api.TableServiceGkfwtcApi
import com.dorvarex.lib.config.gkfwtc.mvp.api.TableTuiJApi
import com.dorvarex.lib.config.gkfwtc.mvp.bean.LiveStatusData
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PersonalFxDataData
import com.dorvarex.lib.config.gkfwtc.mvp.bean.QueryFriendLikeNoticesBean
import com.dorvarex.lib.config.gkfwtc.mvp.bean.QueryWorksDetailData
import com.dorvarex.lib.config.gkfwtc.mvp.bean.QueryWorksPageByTypeBean
import com.dorvarex.lib.config.gkfwtc.utils.comment.GkfwtcWorkCommentList
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.H5AccoutInfoBean
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager
import com.dorvarex.lib.sdk.utils.GkUtils

import io.reactivex.Observable
import io.reactivex.observers.DisposableObserver

import java.util.HashMap

/**
 * Holds no fields, so one instance can be shared or a new one made per screen; each call builds
 * its request from its arguments and login or stored values alone.
 */
class PersonalVideoModel {


    /**
     * Requests one page of works for the given user and type, always asking for 20 rows; the
     * timestamp is forwarded unchanged.
     */
    fun queryWorksPageByType(
        username: String?,
        timestamp: Long,
        type: Int,
        responseObserver: OnGkfwtcWithRawResponseObserver<*>,
    ): DisposableObserver<*>? {
        // A proxy is created on every call rather than cached here, so each method is independent
        // of the others.
        val github = RetrofitServiceManager.getInstance().creat(MainGkfwtcApi::class.java)
        val address: String = GkLoginUtils.getInstitutionUName()

        val observable =
            github.queryWorksPageByType(
                username,
                20,
                timestamp,
                type,
                address,
            )
        // toSubscribeWith returns the subscribed observer, which is cast so callers holding a
        // wildcard type can dispose it later.
        return RetrofitServiceManager.getInstance().toSubscribeWith(
            observable,
            responseObserver
        ) as DisposableObserver<Any>?
    }

    /**
     * 分享数
     */
    fun addWorkShare(
        id: String,
        onGkfwtcWithRawResponseObserver: OnGkfwtcWithRawResponseObserver<*>
    ): DisposableObserver<*>? {

        // Only the work id is sent; unlike most calls here, no login name goes with the share.
        val observable = RetrofitServiceManager.getInstance().creat(
            TableTuiJApi::class.java
        )
            .setShareWork(id)
        return RetrofitServiceManager.getInstance().toSubscribeWith(
            observable,
            onGkfwtcWithRawResponseObserver as OnGkfwtcWithRawResponseObserver<BaseGkfwtcResponse<Any>>
        ) as DisposableObserver<Any>?
    }

    /**
     * Writes targetUsername into the caller's own map before sending it, replacing any value
     * already stored under that key, so the map is changed after the call returns.
     */
    fun getFxData(observer: OnSuccessAndFaultObserver<*>, map: HashMap<String, String>): DisposableObserver<*>? {
        val targetUsername = GkLoginUtils.getInstitutionUName()
        map["targetUsername"] = targetUsername
        val observable = RetrofitServiceManager.getInstance().creat(
            TableTuiJApi::class.java
        )
            .getFxDataList(map)
        return RetrofitServiceManager.getInstance().toSubscribeWith(
            observable,
            observer as OnSuccessAndFaultObserver<PersonalFxDataData>
        ) as DisposableObserver<Any>?
    }


    //作品的查看范围
    fun setWorkRange(
        id: String,
        viewRange: String,
        onGkfwtcWithRawResponseObserver: OnGkfwtcWithRawResponseObserver<*>
    ) {
        // Sends the work id and the new view range as given, with no check on the range text.
        val observable = RetrofitServiceManager.getInstance().creat(
            MainGkfwtcApi::class.java
        )
            .setWorkRange(id, viewRange)
        // toSubscribe returns nothing, so this request cannot be cancelled from here; the outcome
        // reaches the caller only through the observer.
        RetrofitServiceManager.getInstance().toSubscribe(
            observable,
            onGkfwtcWithRawResponseObserver as OnGkfwtcWithRawResponseObserver<BaseGkfwtcResponse<Any>>
        )
    }

    /**
     * Loads one page of comments for a work; page number and row count are forwarded unchanged,
     * and parentId is sent alongside workId.
     */
    fun getworksPjList(
        mPage: Int,
        rows: Int,
        workId: String,
        parentId: String,
        onGkfwtcWithRawResponseObserver: OnGkfwtcWithRawResponseObserver<*>
    ) {

        val github = RetrofitServiceManager.getInstance().creat(MainGkfwtcApi::class.java)
        val address = GkLoginUtils.getInstitutionUName()

        val observable =
            github.queryNewWorksPage(
                mPage,
                rows,
                workId,
                parentId,
                address
            )
        // The observer is cast to expect a GkfwtcWorkCommentList payload, so the caller must
        // supply an observer built for that type.
        RetrofitServiceManager.getInstance().toSubscribe(
            observable,
            onGkfwtcWithRawResponseObserver as OnGkfwtcWithRawResponseObserver<BaseGkfwtcResponse<GkfwtcWorkCommentList>>
        )
    }


    /**
     * The nullable type is forwarded as is, and like the other Unit-returning methods the call
     * cannot be disposed by the caller.
     */
    fun deleteWorkPj(
        id: String,
        type: String?,
        onGkfwtcWithRawResponseObserver: OnGkfwtcWithRawResponseObserver<*>
    ) {
        val observable = RetrofitServiceManager.getInstance().creat(
            MainGkfwtcApi::class.java
        )
            .deleteWorksPj(id, type)
        RetrofitServiceManager.getInstance().toSubscribe(
            observable,
            onGkfwtcWithRawResponseObserver as OnGkfwtcWithRawResponseObserver<BaseGkfwtcResponse<Any>>
        )

    }


    //对作品评论
    fun commontData(
        map: Map<String, Any?>,
        onGkfwtcWithRawResponseObserver: OnGkfwtcWithRawResponseObserver<*>
    ) {
        val github = RetrofitServiceManager.getInstance().creat(MainGkfwtcApi::class.java)

        val address = GkLoginUtils.getInstitutionUName()

        // Form fields cannot be null: absent ones are left out, the rest are sent as text.
        val fields = HashMap<String, String>()
        // For example, a map of a to "hi", b to null and c to 5 becomes the fields a to "hi" and c
        // to "5".
        map.forEach { (key, value) -> if (value != null) fields[key] = value.toString() }
        val photoCall = github.commentWorks(
            fields,
            address
        )

        RetrofitServiceManager.getInstance().toSubscribe(
            photoCall,
            onGkfwtcWithRawResponseObserver as OnGkfwtcWithRawResponseObserver<BaseGkfwtcResponse<Any>>
        )

    }


    //作品评论点赞  likeComment
    fun likeComment(
        commentId: String,
        onGkfwtcWithRawResponseObserver: OnGkfwtcWithRawResponseObserver<*>
    ) {
        // Paired with cancelLikeComment below; both send the comment id plus the login name and
        // differ only in the endpoint called.
        val github = RetrofitServiceManager.getInstance().creat(MainGkfwtcApi::class.java)
        val address = GkLoginUtils.getInstitutionUName()

        val photoCall = github.likeComment(
            commentId,
            address
        )

        RetrofitServiceManager.getInstance().toSubscribe(
            photoCall,
            onGkfwtcWithRawResponseObserver as OnGkfwtcWithRawResponseObserver<BaseGkfwtcResponse<Any>>
        )
    }


    //作品评论取消点赞  cancelLikeComment
    fun cancelLikeComment(
        commentId: String,
        onGkfwtcWithRawResponseObserver: OnGkfwtcWithRawResponseObserver<*>
    ) {
        val github = RetrofitServiceManager.getInstance().creat(MainGkfwtcApi::class.java)
        val address = GkLoginUtils.getInstitutionUName()

        val photoCall = github.cancelLikeComment(
            commentId,
            address
        )

        RetrofitServiceManager.getInstance().toSubscribe(
            photoCall,
            onGkfwtcWithRawResponseObserver as OnGkfwtcWithRawResponseObserver<BaseGkfwtcResponse<Any>>
        )
    }

    /**
     * cancelWorksCollect  addWorksCollect
     * 作品收藏
     */
    fun addWorksCollect(
        id: String,
        onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<*>
    ): DisposableObserver<*>? {
        // Collecting and uncollecting a work go through TableTuiJApi, not MainGkfwtcApi, and both
        // add the login name.
        val github = RetrofitServiceManager.getInstance().creat(TableTuiJApi::class.java)
        val address = GkLoginUtils.getInstitutionUName()

        val observable = github.addWorksCollect(
            id,
            address
        )

        // The returned observer is passed back without the cast used elsewhere, since the declared
        // return type already accepts it.
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(observable, onGkfwtcWithResponseObserver)
    }

    fun cancelWorksCollect(
        id: String,
        onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<*>
    ): DisposableObserver<*>? {
        val github = RetrofitServiceManager.getInstance().creat(TableTuiJApi::class.java)
        val address = GkLoginUtils.getInstitutionUName()

        val observable = github.cancelWorksCollect(
            id,
            address
        )

        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(observable, onGkfwtcWithResponseObserver)
    }


    /**
     * The id may be null and is forwarded without a check; cancelWorksLike below mirrors this call
     * on its own endpoint.
     */
    fun addWorksLike(
        id: String?,
        responseObserver: OnGkfwtcWithRawResponseObserver<*>
    ): DisposableObserver<*>? {
        val github = RetrofitServiceManager.getInstance().creat(MainGkfwtcApi::class.java)
        val address = GkLoginUtils.getInstitutionUName()

        val call = github.addWorksLike(
            id,
            address
        )
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(call, responseObserver) as DisposableObserver<Any>?
    }

    fun cancelWorksLike(
        id: String?,
        responseObserver: OnGkfwtcWithRawResponseObserver<*>
    ): DisposableObserver<*>? {
        val github = RetrofitServiceManager.getInstance().creat(MainGkfwtcApi::class.java)
        val address = GkLoginUtils.getInstitutionUName()

        val call = github.cancelWorksLike(
            id,
            address
        )
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(call, responseObserver) as DisposableObserver<Any>?
    }

    //查看作品的信息
    fun goWorkDeatil(
        id: String?,
        responseObserver: OnGkfwtcWithRawResponseObserver<*>
    ): DisposableObserver<*>? {
        // Fetches one work's details by id together with the login name; the id may be null.
        val github = RetrofitServiceManager.getInstance().creat(TableTuiJApi::class.java)
        val address = GkLoginUtils.getInstitutionUName()

        val observable = github.queryWorksDetail(
            id,
            address
        )

        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(observable, responseObserver) as DisposableObserver<Any>?

    }

    /**
     * Both numbers are sent as decimal text, so a page size of 10 and a timestamp of 42 go out as
     * "10" and "42".
     */
    fun getGzData(
        pageSize: Int,
        timestamp: Long,
        observer: OnGkfwtcWithRawResponseObserver<*>
    ): DisposableObserver<*>? {
        val github = RetrofitServiceManager.getInstance().creat(TableTuiJApi::class.java)
        val address = GkLoginUtils.getInstitutionUName()
        val call = github.getGzList(
            pageSize.toString(),
            timestamp.toString(),
            address
        )
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(call, observer) as DisposableObserver<Any>?
    }

    fun getPyData(
        pageSize: Int,
        timestamp: String,
        observer: OnGkfwtcWithRawResponseObserver<*>
    ): DisposableObserver<*>? {
        val github = RetrofitServiceManager.getInstance().creat(TableTuiJApi::class.java)
        val address = GkLoginUtils.getInstitutionUName()

        // Parsing and printing the text normalises it, so "007" is sent as "7" and "+5" as "5";
        // text that is not a decimal long throws NumberFormatException here, before any request is
        // made.
        val call = github.getPyList(
            pageSize.toString(),
            java.lang.Long.parseLong(timestamp).toString(),
            address
        )
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(call, observer) as DisposableObserver<Any>?
    }

    /**
     * Takes no parameters and adds no login name, and the observer itself may be null.
     */
    fun queryFriendLikeNotices(onGkfwtcWithResponseObserver: OnSuccessAndFaultObserver<*>?): DisposableObserver<*>? {
        val observable = RetrofitServiceManager.getInstance().creat(
            TableServiceGkfwtcApi::class.java
        )
            .queryFriendLikeNotices()
        return RetrofitServiceManager.getInstance().toSubscribeWith(
            observable,
            onGkfwtcWithResponseObserver as OnSuccessAndFaultObserver<QueryFriendLikeNoticesBean>?
        ) as DisposableObserver<Any>?
    }


    /**
     * 获取当前UP主直播间状态
     */
    fun getLiveStatus(
        commentId: String,
        onGkfwtcWithRawResponseObserver: OnGkfwtcWithRawResponseObserver<*>
    ): DisposableObserver<*>? {
        // The commentId argument is the only value sent to the live-status endpoint.
        val observable = RetrofitServiceManager.getInstance().creat(
            TableTuiJApi::class.java
        )
            .getLiveStatus(commentId)
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(
                observable,
                onGkfwtcWithRawResponseObserver
            ) as
                DisposableObserver<Any>?
    }

    fun getAddAttentionInfo(
        rceUid: String,
        fansGkh: String,
        roomid: String,
        upUsername: String,
        isLive: Int,
        headUrl: String?,
        nickname: String?,
        observer: OnSuccessAndFaultObserver<*>
    ): DisposableObserver<*>? {
        // Builds the JSON body for a follow; isLive stays an Int, so it is serialised as a JSON
        // number rather than text.
        val hashMap = HashMap<String, Any>()
        hashMap["rceUid"] = rceUid
        hashMap["fansGkh"] = fansGkh
        hashMap["roomid"] = roomid
        hashMap["upUsername"] = upUsername
        hashMap["isLive"] = isLive

        // The optional fields are added only when present and not empty, so the server never
        // receives an empty headUrl or name; note the nickname is sent under the key name.
        if (!TextUtils.isEmpty(headUrl)) hashMap["headUrl"] = headUrl!!
        if (!TextUtils.isEmpty(nickname)) hashMap["name"] = nickname!!

        // The map is turned into a request body by the getRequestBody extension on Gson before the
        // endpoint is called.
        val request = Gson().getRequestBody(hashMap)
        val observable = RetrofitServiceManager.getInstance().creat(TableTuiJApi::class.java)
            .addAttentionInfo(request)
        return RetrofitServiceManager.getInstance().toSubscribeWith(
            observable,
            observer as OnSuccessAndFaultObserver<String>
        ) as DisposableObserver<Any>?
    }

    /**
     * Deletes a work by id and login name; the caller keeps the returned observer to cancel the
     * request.
     */
    fun deleteWorks(
        id: String,
        onGkfwtcWithRawResponseObserver: OnGkfwtcWithRawResponseObserver<*>
    ): DisposableObserver<*>? {
        val github = RetrofitServiceManager.getInstance().creat(
            MainGkfwtcApi::class.java
        )
        val address: String = GkLoginUtils.getInstitutionUName()

        val call = github.deleteWorks(
            id,
            address
        )

        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(call, onGkfwtcWithRawResponseObserver) as DisposableObserver<Any>?
    }

    /**
     * The download flag is forwarded as the caller's Int without any range check.
     */
    fun allowDownload(
        id: String,
        allowDownload: Int,
        onGkfwtcWithRawResponseObserver: OnGkfwtcWithRawResponseObserver<*>
    ): DisposableObserver<*>? {
        val observable = RetrofitServiceManager.getInstance().creat(
            MainGkfwtcApi::class.java
        )
            .allowDownload(id, allowDownload)
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(observable, onGkfwtcWithRawResponseObserver) as
                DisposableObserver<Any>?
    }

    fun addTvGz(
        map: HashMap<String, String>,
        responseObserver: OnGkfwtcWithRawResponseObserver<*>
    ): DisposableObserver<*>? {
        // As in getFxData, the caller's map gains a targetUsername entry, but here the map is sent
        // as a JSON body rather than passed to the endpoint directly.
        val targetUsername = GkLoginUtils.getInstitutionUName()
        map["targetUsername"] = targetUsername
        val request = Gson().getRequestBody(map)
        val observable = RetrofitServiceManager.getInstance().creat(TableTuiJApi::class.java)
           .addTvImageAttention(request)
        return RetrofitServiceManager.getInstance().toSubscribeWith(
            observable,
            responseObserver as OnGkfwtcWithRawResponseObserver<BaseGkfwtcResponse<String>>
        ) as DisposableObserver<Any>?
    }

    fun getH5Token(observer: OnSuccessAndFaultObserver<*>): DisposableObserver<*>? {
        // Reads the user's stored profile values from the gkfwtc MMKV store, each one defaulting
        // when nothing has been stored.
        val address: String? = MmkvUtil.getString("gkfwtc", "user_user_name", "")
        val uNumber: String = MmkvUtil.getString("gkfwtc", "user_gkh_number", "")
        // When no number is stored, the constant "000000" is sent in its place, so the gkh field
        // is never left empty.
        val ipAddress = if (uNumber.isEmpty()) "000000" else uNumber
        val nickName: String? = MmkvUtil.getString("gkfwtc", "user_nick_name", "")
        val phoneNum: String? = MmkvUtil.getString("gkfwtc", "user_phone_number", "")
        val headPath: String? = MmkvUtil.getString("gkfwtc", "user_avatar", "")
        // ArrayMap is declared with nullable keys and values because several profile values above
        // are nullable.
        val tokenInfoMap = ArrayMap<String?, String?>()
        tokenInfoMap["gkId"] = address//通用id
        tokenInfoMap["gkh"] = ipAddress
        tokenInfoMap["nickname"] = nickName
        tokenInfoMap["phone"] = phoneNum
        // The rceUid comes from CacheTask's current user id, and the avatar path passes through
        // GkUtils.getAvater before it is sent.
        tokenInfoMap["rceUid"] = CacheTask.getInstance().getUserId()
        tokenInfoMap["avatar"] = GkUtils.getAvater(headPath)

        val request = Gson().getRequestBody(tokenInfoMap)
        // The observable is typed to carry an H5AccoutInfoBean, matching the cast given to the
        // observer below.
        val observable: Observable<BaseGkfwtcResponse<H5AccoutInfoBean>> = RetrofitServiceManager.getInstance().creat(TableTuiJApi::class.java)
            .getH5Token(request)

        return RetrofitServiceManager.getInstance().toSubscribeWith(
            observable, observer as OnSuccessAndFaultObserver<H5AccoutInfoBean?>
        ) as DisposableObserver<Any>?
    }

    fun saveCircleWorksBrowse(
        workId: String,
        responseObserver: OnGkfwtcWithRawResponseObserver<*>
    ): DisposableObserver<*>? {
        // Records that the current user viewed a work; the proxy is built first and the login name
        // read before the endpoint call.
        val api = RetrofitServiceManager.getInstance().creat(
            TableTuiJApi::class.java
        )
        val address = GkLoginUtils.getInstitutionUName()

        val observable =
            api
                .saveCircleWorksBrowse(workId, address)

        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(observable, responseObserver) as DisposableObserver<Any>?
    }

    fun addPoints(
        businessId: String,
        type: String,
        responseObserver: OnGkfwtcWithRawResponseObserver<*>
    ): DisposableObserver<*>? {
        // Builds the points request body from the business id, the type, a fixed remark and the
        // stored user name.
        val hashMap = HashMap<String, Any>()
        hashMap["businessId"] = businessId
        // The remark text is the same literal on every call and does not depend on any argument.
        hashMap["remark"] = "示例公司"
        hashMap["type"] = type
        val uName: String? = MmkvUtil.getString("gkfwtc", "user_user_name", "")
        // The stored name is cast to non-null String before it is put in the map, because the map
        // only holds non-null values.
        hashMap["username"] = uName as String
        val request = Gson().getRequestBody(hashMap)
        // Unlike the other body-based calls that use TableTuiJApi, this request goes through
        // MainGkfwtcApi.addPoints.
        val observable = RetrofitServiceManager.getInstance().creat(MainGkfwtcApi::class.java)
            .addPoints(request)


        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(observable, responseObserver) as DisposableObserver<Any>?
    }

}
