/*
 * Fetches city data for a parent id and returns the observable instead of subscribing, so the
 * caller attaches its own observer and disposes of it.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.model

import com.dorvarex.lib.config.gkfwtc.mvp.api.CommonApi
import com.dorvarex.lib.config.platform.mvp.bean.AddressSelectBean
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class GkfwtcCommonModel {
    /**
     * pid may be null and is passed straight to the API.
     */
    fun getLawyerCity(pid: Int?): Observable<BaseRceResponse<AddressSelectBean>> {
        return RetrofitServiceManager.getInstance().creat(CommonApi::class.java).getLawyerCity(pid)
            .subscribeOn(Schedulers.io())///将查询操作放到IO线程，用作后台任务
            .observeOn(AndroidSchedulers.mainThread())//最终在mainThread消费观察事件。
    }
}
