/*
 * Fetches one page of like notices for the logged-in institution through MineApi's
 * queryNoticePage1, and the results go to the caller's observer.
 */
package com.gk.app.mine.mvp.model

import cn.rongcloud.rce.kit.agk.util.GkLoginUtils

import com.gk.app.mine.bean.MineMessageLikeData
import com.gk.app.mine.mvp.api.MineApi
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager

import io.reactivex.observers.DisposableObserver

class MineMessageLikeModel {
    fun queryNoticePage(page: Int, noticeType: Int,
                        responseObserver: OnGkfwtcWithRawResponseObserver<*>): DisposableObserver<*> {
        // Every page requests 20 entries. page and noticeType are forwarded unchecked, and the
        // institution username is read from GkLoginUtils at call time.
        return RetrofitServiceManager.getInstance().toSubscribeWith(
            RetrofitServiceManager.getInstance().creat(MineApi::class.java)
                .queryNoticePage1(
                    page, 20, noticeType, GkLoginUtils.getInstitutionUName()),
            responseObserver)
    }
}
