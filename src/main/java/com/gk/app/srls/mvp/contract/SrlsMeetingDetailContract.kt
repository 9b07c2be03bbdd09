/*
 * Callbacks for one SrlsHjxqResult record: its delivery, a refresh stop, a cancel result, and a
 * pay-state result paired with a uid.
 */
package com.gk.app.srls.mvp.contract

import com.gk.app.srls.bean.SrlsHjxqResult
import com.gk.app.srls.bean.SrlsPayStateBeanResult
import com.dorvarex.lib.config.platform.mvp.IMvpView

/**
 * 会见详情
 */
class SrlsMeetingDetailContract {

    interface IMeetingDetailView : IMvpView {
        fun meetingDetail(data: SrlsHjxqResult)

        fun finishRefresh()

        fun cancelOrderSuccess()

        fun getPayStateSuccess(t: SrlsPayStateBeanResult, uid: String)
    }

}
