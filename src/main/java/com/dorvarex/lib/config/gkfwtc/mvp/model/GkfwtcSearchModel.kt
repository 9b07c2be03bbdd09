/*
 * Builds search, follow and like requests against MainGkfwtcApi and starts them through
 * RetrofitServiceManager. Each method gets a fresh API instance from creat and takes the
 * observable from the matching API call. It passes that observable with the caller's observer to
 * toSubscribeWith and returns the resulting DisposableObserver, which the caller can dispose of.
 * The class keeps no state. The only input beyond the arguments is the institution username from
 * GkLoginUtils, read at call time by the work search, follow and like calls.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.model

import android.util.ArrayMap

import cn.rongcloud.rce.kit.agk.util.GkLoginUtils

import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.config.gkfwtc.mvp.api.MainGkfwtcApi
import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkMainSearchPeopleBean
import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkMainSearchProductBean
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PersonalCenterLiveListBean
import com.dorvarex.lib.config.gkfwtc.mvp.bean.QueryWorksPageByTypeBean
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager

import io.reactivex.observers.DisposableObserver

class GkfwtcSearchModel {
    /**
     * Page and rows are forwarded unchanged with no range check, so a zero or negative page
     * reaches the API as is.
     */
    fun getSearchUser(
        searchString: String,
        page: Int, rows: Int,
        observer: OnSuccessAndFaultObserver<*>
    ): DisposableObserver<*>? {
        val observable = RetrofitServiceManager.getInstance()
            .creat(MainGkfwtcApi::class.java)
            .getSearchUser(searchString, page, rows)
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(observable, observer)
    }

    fun getSearchLive(
        searchString: String,
        page: Int, rows: Int,
        observer: OnSuccessAndFaultObserver<*>
    ): DisposableObserver<*>? {
        val observable = RetrofitServiceManager.getInstance()
            .creat(MainGkfwtcApi::class.java)
            .getSearchLive(searchString, page, rows)
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(observable, observer)
    }

    /**
     * Unlike the user and live searches this takes no page number: rows, timestamp and type are
     * forwarded as given, and the institution username is appended as the last API argument.
     */
    fun getSearchWork(
        searchString: String,
        rows: Int,
        timestamp: Long,
        type: Int,
        observer: OnSuccessAndFaultObserver<*>
    ): DisposableObserver<*>? {
        val observable = RetrofitServiceManager.getInstance()
            .creat(MainGkfwtcApi::class.java)
            .getSearchWork(
                searchString, rows, timestamp, type, GkLoginUtils.getInstitutionUName()
            )
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(observable, observer)
    }

    /**
     * The arguments come in the order limit then page, the reverse of the page-then-rows order in
     * getSearchUser and getSearchLive; both are Int, so swapping them at a call site still
     * compiles.
     */
    fun getSearchProduct(
        searchString: String,
        limit: Int, page: Int,
        observer: OnSuccessAndFaultObserver<*>
    ): DisposableObserver<*>? {
        val observable = RetrofitServiceManager.getInstance()
            .creat(MainGkfwtcApi::class.java)
            .getSearchProduct(searchString, limit, page)
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(observable, observer)
    }

    //关注
    fun saveOrDel(
        followedNickname: String?,
        status: Int?,
        username: String?,
        nickname: String?,
        followed: String?,
        gkNumber: String?,
        followedGkNumber: String?,
        responseObserver: OnGkfwtcWithRawResponseObserver<*>
    ): DisposableObserver<*>? {
        // Every key is put even when its value is null. targetUsername always comes from the
        // current institution username rather than from a parameter. The map is then turned into
        // the request body through a new Gson instance.
        val map = ArrayMap<String, Any?>()
        map["followedNickname"] = followedNickname
        map["status"] = status
        map["username"] = username
        map["nickname"] = nickname
        map["followed"] = followed
        map["gkNumber"] = gkNumber
        map["followedGkNumber"] = followedGkNumber
        map["targetUsername"] = GkLoginUtils.getInstitutionUName()
        val observable = RetrofitServiceManager.getInstance()
            .creat(MainGkfwtcApi::class.java)
            .saveOrDel(Gson().getRequestBody(map))
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(observable, responseObserver)
    }

    //点赞
    fun addWorksLike(
        id: String?,
        responseObserver: OnGkfwtcWithRawResponseObserver<*>
    ): DisposableObserver<*>? {
        // addWorksLike and cancelWorksLike differ only in the API method called; both send the
        // work id, which may be null, with the institution username.
        val observable = RetrofitServiceManager.getInstance()
            .creat(MainGkfwtcApi::class.java)
            .addWorksLike(id, GkLoginUtils.getInstitutionUName())
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(observable, responseObserver)
    }

    //取消点赞
    fun cancelWorksLike(
        id: String?,
        responseObserver: OnGkfwtcWithRawResponseObserver<*>
    ): DisposableObserver<*>? {
        val observable = RetrofitServiceManager.getInstance()
            .creat(MainGkfwtcApi::class.java)
            .cancelWorksLike(id, GkLoginUtils.getInstitutionUName())
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(observable, responseObserver)
    }
}
