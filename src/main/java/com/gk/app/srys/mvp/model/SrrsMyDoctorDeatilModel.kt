/*
 * Deletes one of the user's Ls entries by uid: it creates the SrysApi service from the shared
 * RetrofitServiceManager and subscribes the deleteMyLs request with the caller's observer.
 */
package com.gk.app.srys.mvp.model

import com.gk.app.srys.mvp.api.SrysApi
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager

import io.reactivex.observers.DisposableObserver

class SrrsMyDoctorDeatilModel {
    /**
     * 删除我的ls
     */
    fun deleteUserMyLs(
        lawyer_uid: String,
        observer: OnGkfwtcWithRawResponseObserver<BaseRceResponse<String>>
    ): DisposableObserver<*> {
        val observable = RetrofitServiceManager.getInstance().creat(
            SrysApi::class.java
        ).deleteMyLs(lawyer_uid)
        // Returns the DisposableObserver from toSubscribeWith so the caller can dispose it once
        // the result is no longer wanted.
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }
}
