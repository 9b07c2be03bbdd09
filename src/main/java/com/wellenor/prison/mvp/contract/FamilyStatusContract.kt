/*
 * Pairs a status view, which shows a status string or an unauthenticated state, with a model that
 * fetches a LoginResponse for a phone number through a raw-response observer.
 */
package com.wellenor.prison.mvp.contract

import cn.rongcloud.rce.kit.bean.LoginResponse
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.platform.mvp.IMvpView
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse

class FamilyStatusContract {
    interface IFamilyStatusView : IMvpView{

        fun setStatus(status : String)

        fun unAuth()

    }

    interface IFamilyStatusModel{

        fun getLoginResponse(phone: String, observer: OnGkfwtcWithRawResponseObserver<BaseGkfwtcResponse<LoginResponse>>)

    }

}
