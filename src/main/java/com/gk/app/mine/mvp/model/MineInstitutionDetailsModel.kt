/*
 * Fetches one institution's details by id through MineApi.institutionDetail with a raw-response
 * observer, returning the DisposableObserver from toSubscribeWith; it holds no state.
 */
package com.gk.app.mine.mvp.model

import com.gk.app.mine.bean.MineInstitutionData
import com.gk.app.mine.mvp.api.MineApi
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager

import io.reactivex.observers.DisposableObserver

class MineInstitutionDetailsModel {

    fun institution(
        id: String, observer: OnGkfwtcWithRawResponseObserver<*>,
    ): DisposableObserver<*> {

        // id is forwarded unchanged, with no empty check.
        val observable = RetrofitServiceManager.getInstance().creat(MineApi::class.java)
            .institutionDetail(id)

        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(observable, observer)
    }
}
