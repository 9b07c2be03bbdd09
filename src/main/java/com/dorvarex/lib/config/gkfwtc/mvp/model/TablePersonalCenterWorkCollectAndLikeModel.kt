/*
 * Builds requests for a user's collected-works and liked-works pages, and for adding or cancelling
 * a like on a work. Each method creates the MainGkfwtcApi service from the shared
 * RetrofitServiceManager instance and passes the result of GkLoginUtils.getInstitutionUName() as
 * the last argument, read at the moment of the call. It then hands the request observable to
 * toSubscribeWith together with the caller's observer. The caller keeps the returned
 * DisposableObserver so it can dispose the request.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.model

import cn.rongcloud.rce.kit.agk.util.GkLoginUtils
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.mvp.api.MainGkfwtcApi
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PersonalCenterWorkListBean
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager
import io.reactivex.Observable
import io.reactivex.observers.DisposableObserver

class TablePersonalCenterWorkCollectAndLikeModel {

    /**
     * 用户收藏作品列表
     * @param username 要查询的用户名
     */
    fun queryCollectWorksPage(
        username:String?,
        page:Int,
        responseObserver: OnGkfwtcWithRawResponseObserver<*>
    ): DisposableObserver<*>? {
        // Page size is fixed at 20 and page is passed through unchanged, so the caller tracks
        // which page comes next.
        val observable = RetrofitServiceManager.getInstance()
            .creat(MainGkfwtcApi::class.java)
            .queryCollectWorksPage(
                page,
                20,
                username,
                GkLoginUtils.getInstitutionUName()
            )
        // The result is whatever toSubscribeWith gives back, and the declared type allows null.
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, responseObserver)
    }

    /**
     * 用户点赞作品列表
     * @param username 要查询的用户名
     */
    fun queryLikeWorksPage(
        username:String?,
        page:Int, responseObserver: OnGkfwtcWithRawResponseObserver<*>
    ): DisposableObserver<*>? {
        // Takes the same arguments as the collected list: page, a fixed size of 20, the queried
        // username, then the current institution user name.
        val observable = RetrofitServiceManager.getInstance()
            .creat(MainGkfwtcApi::class.java)
            .queryLikeWorksPage(
                page,
                20,
                username,
                GkLoginUtils.getInstitutionUName()
            )
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, responseObserver)
    }

    /**
     * 添加作品点赞
     * @param id 目标id
     */
    fun addWorksLike(
        id:String?,
        responseObserver: OnGkfwtcWithRawResponseObserver<*>
    ): DisposableObserver<*>?{
        // A null id is passed through as is, and the institution user name identifies who adds the
        // like.
        val observable = RetrofitServiceManager.getInstance()
            .creat(MainGkfwtcApi::class.java)
            .addWorksLike(
                id,
                GkLoginUtils.getInstitutionUName()
            )
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, responseObserver)
    }

    /**
     * 取消作品点赞
     * @param id 目标id
     */
    fun cancelWorksLike(
        id:String?,
        responseObserver: OnGkfwtcWithRawResponseObserver<*>
    ): DisposableObserver<*>?{
        // Takes the same two arguments as addWorksLike, so like and unlike differ only in the
        // endpoint called.
        val observable = RetrofitServiceManager.getInstance()
            .creat(MainGkfwtcApi::class.java)
            .cancelWorksLike(
                id,
                GkLoginUtils.getInstitutionUName()
            )
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, responseObserver)
    }

}
