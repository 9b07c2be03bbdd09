/*
 * Declares a Retrofit GET call for the account balance, delivered as an RxJava Observable of
 * BaseResponse.
 */
package com.wellenor.prison.api

import com.wellenor.prison.bean.info.BaseResponse
import com.dorvarex.lib.config.gkfwtc.mvp.bean.AccountBalance
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.GET

/**
 * 矫正主站财务相关接口
 */
interface FinanceApi {

    /**
     * Without a leading slash, Retrofit resolves this path relative to the base URL's path.
     */
    @GET("account/query-balance")
    fun getBalances(): Observable<BaseResponse<AccountBalance>>
}
