/*
 * Fetches company names matching a search string for profile editing. A MineApi service is created
 * from the RetrofitServiceManager singleton, its getCompanyNames observable is subscribed with the
 * caller's raw-response observer, and that subscription is returned.
 */
package com.gk.app.mine.mvp.model

import com.gk.app.mine.bean.CompanyBean
import com.gk.app.mine.mvp.api.MineApi
import com.gk.app.mine.mvp.contract.MineEditContract
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager

import io.reactivex.observers.DisposableObserver

/**
 * 编辑个人信息
 */
class MineEditModel : MineEditContract.IMineEditModel {

    override fun getCompanyNames(
        name: String,
        onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<*>
    ): DisposableObserver<*> {

        val companyNames = RetrofitServiceManager
            .getInstance()
            .creat(MineApi::class.java)
            .getCompanyNames(name)
        // The returned DisposableObserver is the caller's handle for disposing the lookup before
        // it completes.
        return RetrofitServiceManager
            .getInstance()
            .toSubscribeWith(companyNames, onGkfwtcWithResponseObserver)

    }


}
