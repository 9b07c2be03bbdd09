/*
 * Callbacks for one detail screen, whose SrlsConsultDetailBean may arrive null. Separate results
 * cover starting video, cancelling, adding a lawyer, pay state with its uid, and a
 * SrlsConsultMaxTimeResult.
 */
package com.gk.app.srls.mvp.contract

import com.gk.app.srls.bean.SrlsConsultDetailBean
import com.gk.app.srls.bean.SrlsConsultMaxTimeResult
import com.gk.app.srls.bean.SrlsPayStateBeanResult
import com.gk.app.srls.bean.SrlsStartVideoBean
import com.dorvarex.lib.config.platform.mvp.IMvpView

/**
 * 订单详情
 */
class SrlsOrderDetailContract {

    interface ISrlsOrderDetailView : IMvpView {
        fun startVideoMeetingInfo(data: SrlsStartVideoBean)

        fun cancelSuccess()

        fun consultSuccess(data: SrlsConsultDetailBean?)

        fun finishRefresh()

        fun addMyLawyerSuccess()

        fun getPayStateSuccess(t: SrlsPayStateBeanResult, uid: String)

        fun getMaxTimeSuccess(result: SrlsConsultMaxTimeResult)
    }


}
