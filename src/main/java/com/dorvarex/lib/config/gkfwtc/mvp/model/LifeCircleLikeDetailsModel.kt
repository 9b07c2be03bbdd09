/*
 * Loads a list of likes and adds or removes a like on a work, each call sending the institution
 * username from GkLoginUtils read at call time. Every method builds its observable from a fresh
 * MainGkfwtcApi instance and subscribes the caller's raw-response observer through
 * toSubscribeWith. It returns the DisposableObserver for later disposal. The like and unlike
 * methods send the same arguments as their counterparts in GkfwtcSearchModel.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.model

import cn.rongcloud.rce.kit.agk.util.GkLoginUtils

import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.mvp.api.MainGkfwtcApi
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PersonalCenterWorkListRecord
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager

import io.reactivex.observers.DisposableObserver

class LifeCircleLikeDetailsModel {
    fun likeList(
        type: Int,
        responseObserver: OnGkfwtcWithRawResponseObserver<*>
    ): DisposableObserver<*>? {
        // type goes to the API unchanged, with no validation here.
        val observable = RetrofitServiceManager.getInstance()
            .creat(MainGkfwtcApi::class.java)
            .likeList(type, GkLoginUtils.getInstitutionUName())
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(observable, responseObserver)
    }

    //点赞
    fun addWorksLike(
        id: String?,
        responseObserver: OnGkfwtcWithRawResponseObserver<*>
    ): DisposableObserver<*>? {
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
        // Same request shape as addWorksLike with only the API method differing, so a null id is
        // forwarded in both.
        val observable = RetrofitServiceManager.getInstance()
            .creat(MainGkfwtcApi::class.java)
            .cancelWorksLike(id, GkLoginUtils.getInstitutionUName())
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(observable, responseObserver)
    }
}
