/*
 * Callbacks for a SrlsHjlbData list, a bare success signal, and a pay-state result paired with a
 * uid string.
 */
package com.gk.app.srls.mvp.contract

import com.gk.app.srls.bean.SrlsHjlbData
import com.gk.app.srls.bean.SrlsPayStateBeanResult
import com.dorvarex.lib.config.platform.mvp.IMvpView


/**
 * 会见列表
 */
class SrlsMeetingWithListContract {

    interface IMeetingWithListView : IMvpView {
        fun meetingWithList(data: List<SrlsHjlbData>)

        fun success()

        fun getPayStateSuccess(t: SrlsPayStateBeanResult, uid: String)
    }

}
