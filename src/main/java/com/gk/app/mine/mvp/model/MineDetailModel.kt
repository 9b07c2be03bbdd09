/*
 * Sends an avatar upload. It builds the MineApi service through RetrofitServiceManager, gets the
 * modifyAvatar observable for the multipart part, and hands it with the observer to toSubscribe.
 * The outcome reaches the caller only through that observer.
 */
package com.gk.app.mine.mvp.model

import com.gk.app.mine.mvp.api.MineApi
import com.gk.app.mine.mvp.contract.MineDetailContract
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.net.utils.RetrofitServiceManager
import okhttp3.MultipartBody
import retrofit2.Response

class MineDetailModel :MineDetailContract.IMineDetailModel {
    override fun modifyAvatar(body: MultipartBody.Part, onGkfwtcWithResponseObserver: OnGkfwtcWithResponseObserver<*>) {
        val observable = RetrofitServiceManager.getInstance().creat(MineApi::class.java)
            .modifyAvatar(body)
        RetrofitServiceManager.getInstance().toSubscribe(observable, onGkfwtcWithResponseObserver)
    }
}
