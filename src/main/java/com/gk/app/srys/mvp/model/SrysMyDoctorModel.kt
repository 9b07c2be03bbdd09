/*
 * Deletes an entry by uid through deleteMyLs, the same request SrrsMyDoctorDeatilModel sends, and
 * returns the DisposableObserver from toSubscribeWith.
 */
package com.gk.app.srys.mvp.model

import com.gk.app.srys.mvp.api.SrysApi
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager

import io.reactivex.observers.DisposableObserver

class SrysMyDoctorModel {
    /**
     * 删除名医服务
     */
    fun deleteUserMyLs(
        lawyer_uid: String,
        observer: OnGkfwtcWithRawResponseObserver<BaseRceResponse<String>>
    ): DisposableObserver<*> {
        // The observer is typed on the full BaseRceResponse wrapper rather than its payload.
        val observable = RetrofitServiceManager.getInstance().creat(SrysApi::class.java).deleteMyLs(lawyer_uid)
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }
}
