/*
 * Fetches the login response for a phone number through MainGkfwtcApi and delivers it to the
 * caller's raw-response observer.
 */
package com.wellenor.prison.mvp.model

import cn.rongcloud.rce.kit.bean.LoginResponse
import com.wellenor.prison.mvp.contract.FamilyStatusContract
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.mvp.api.MainGkfwtcApi
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager
import io.reactivex.Observable

class FamilyStatusModel : FamilyStatusContract.IFamilyStatusModel {
    override fun getLoginResponse(
        phoneNum: String,
        onGkfwtcWithRawResponseObserver: OnGkfwtcWithRawResponseObserver<BaseGkfwtcResponse<LoginResponse>>
    ) {
        // Unlike the other models' calls, this observable emits the base response directly instead
        // of wrapped in a retrofit Response, to match the raw-response observer.
        val loginResponse: Observable<BaseGkfwtcResponse<LoginResponse>> =
            RetrofitServiceManager.getInstance().creat(MainGkfwtcApi::class.java).getLoginResponse(phoneNum)
        RetrofitServiceManager.getInstance().toSubscribe(loginResponse, onGkfwtcWithRawResponseObserver)
    }
}
