/*
 * Builds and starts network calls to search live entries by title, page a work feed, follow, like
 * or cancel a like, share, and add points. Each method creates the API proxy from the shared
 * Retrofit service manager and builds the call. It then passes the call and the caller's observer
 * to toSubscribeWith and returns its possibly null result for the caller to keep. Four of the
 * seven calls add the institution user name from GkLoginUtils. The class holds no state, so the
 * calls are independent and can be made in any order.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.model

import android.util.ArrayMap
import cn.rongcloud.rce.kit.agk.util.GkLoginUtils
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.config.gkfwtc.mvp.api.MainGkfwtcApi
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PersonalCenterLiveListBean
import com.dorvarex.lib.config.gkfwtc.mvp.bean.QueryWorksPageByTypeBean
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager
import io.reactivex.observers.DisposableObserver
import java.util.HashMap

class GkMainCircleModel {
    fun getSearchLive(
        searchString: String,
        page: Int,
        rows: Int,
        observer: OnSuccessAndFaultObserver<*>
    ): DisposableObserver<*>? {
        // The search text is sent as liveInfoTitle and rows as pageSize, so page and rows together
        // select one page of results.
        val observable = RetrofitServiceManager.getInstance().creat(MainGkfwtcApi::class.java).getSearchLive(
            liveInfoTitle = searchString,
            page = page,
            pageSize = rows
        )
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }

    //获取作品广场
    fun getCircleWork(
        rows: Int,
        timestamp: String,
        firstTimestamp: String,
        type: Int,
        observer: OnSuccessAndFaultObserver<*>
    ): DisposableObserver<*>? {
        // rows and firstTimestamp are passed by position, so they must stay the first and third
        // parameters of the API method. time must stay second for this mix of named and positional
        // arguments to compile.
        val observable = RetrofitServiceManager.getInstance().creat(MainGkfwtcApi::class.java).getCircleWork(
            rows,
            time = timestamp,
            firstTimestamp,
            type = type,
            targetUsername = GkLoginUtils.getInstitutionUName()
        )
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }


    //关注
    fun saveOrDel(
        followedNickname: String?,
        status: Int?,
        username: String?,
        nickname: String?,
        followed: String?,
        gkNumber: String?,
        followedGkNumber:String?,
        responseObserver: OnGkfwtcWithRawResponseObserver<*>
    ): DisposableObserver<*>? {
        // All seven arguments are nullable and stored as given, so the map may hold null values.
        // targetUsername is added last from the current login.
        val map = ArrayMap<String, Any?>()
        map["followedNickname"] = followedNickname
        map["status"] = status
        map["username"] = username
        map["nickname"] = nickname
        map["followed"] = followed
        map["gkNumber"] = gkNumber
        map["followedGkNumber"] = followedGkNumber
        map["targetUsername"] = GkLoginUtils.getInstitutionUName()
        val observable = RetrofitServiceManager.getInstance().creat(MainGkfwtcApi::class.java).saveOrDel(
            map.getRequestBody(Gson())
        )
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, responseObserver)
    }

    /**
     * Like and cancel-like differ only in the endpoint. Both send the work id and the institution
     * user name as separate arguments rather than as a JSON body.
     */
    fun addWorksLike(
        id: String?,
        responseObserver: OnGkfwtcWithRawResponseObserver<*>
    ): DisposableObserver<*>? {
        val observable = RetrofitServiceManager.getInstance().creat(MainGkfwtcApi::class.java).addWorksLike(
            id,
            GkLoginUtils.getInstitutionUName()
        )
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, responseObserver)
    }


    fun cancelWorksLike(
        id: String?,
        responseObserver: OnGkfwtcWithRawResponseObserver<*>
    ): DisposableObserver<*>? {
        val observable = RetrofitServiceManager.getInstance().creat(MainGkfwtcApi::class.java).cancelWorksLike(
            id,
            GkLoginUtils.getInstitutionUName()
        )
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, responseObserver)
    }

    /**
     * Unlike the like and follow calls, no user name is added here. Only id and type go to
     * setShareWork.
     */
    fun addWorkShare(
        id: String,
        type: String,
        onGkfwtcWithRawResponseObserver: OnGkfwtcWithRawResponseObserver<*>
    ): DisposableObserver<*>? {
        val observable = RetrofitServiceManager.getInstance().creat(MainGkfwtcApi::class.java).setShareWork(
            id,
            type
        )
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, onGkfwtcWithRawResponseObserver)
    }

    fun addPoints(
        businessId : String,
        type : String,
        responseObserver: OnGkfwtcWithRawResponseObserver<*>
    ): DisposableObserver<*>? {
        val aHashmap = HashMap<String,Any>()
        aHashmap["businessId"] = businessId
        // The remark is a fixed text and is not taken from any argument.
        aHashmap["remark"] = "示例公司"
        aHashmap["type"] = type
        // The user name is read from the local key-value store and defaults to an empty string
        // when unset. The other methods take it from GkLoginUtils instead.
        aHashmap["username"] = MmkvUtil.getString("gkfwtc","user_user_name","")
        val observable = RetrofitServiceManager.getInstance().creat(MainGkfwtcApi::class.java).addPoints(
           aHashmap.getRequestBody(Gson())
        )
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, responseObserver)
    }
}
