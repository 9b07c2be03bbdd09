/*
 * Fetches one page of reply notices for the logged-in institution in the same way as the like
 * model, but through MineApi's queryNoticePage.
 */
package com.gk.app.mine.mvp.model

import cn.rongcloud.rce.kit.agk.util.GkLoginUtils

import com.gk.app.mine.bean.MineMessageData
import com.gk.app.mine.mvp.api.MineApi
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager

import io.reactivex.observers.DisposableObserver

class MineMessageReplyModel {

    fun queryNoticePage(page: Int, noticeType: Int,
                        responseObserver: OnGkfwtcWithRawResponseObserver<*>): DisposableObserver<*> {
        // The page size is fixed at 20 here as well, and the username is read at call time.
        // Changing the size means editing both notice models.
        return RetrofitServiceManager.getInstance().toSubscribeWith(
            RetrofitServiceManager.getInstance().creat(MineApi::class.java)
                .queryNoticePage(page, 20, noticeType, GkLoginUtils.getInstitutionUName()),
            responseObserver)
    }
}
