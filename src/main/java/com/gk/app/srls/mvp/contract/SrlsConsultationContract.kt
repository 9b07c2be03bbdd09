/*
 * Declares two consultation callback sets. The first must handle every callback, including
 * pay-order and add-lawyer results keyed by list position, and a pay-state result keyed by uid.
 * The second has default no-op bodies for finishRefresh and closeSuccess, so implementers override
 * those only when needed.
 */
package com.gk.app.srls.mvp.contract

import com.gk.app.srls.bean.SrlsConsultationInfoData
import com.gk.app.srls.bean.SrlsLawyerConsultationData
import com.gk.app.srls.bean.SrlsPayStateBeanResult
import com.dorvarex.lib.config.platform.mvp.IMvpView


class SrlsConsultationContract {

    interface ISrlsConsultationView : IMvpView {
        fun showToastMsg(msg: String?)

        fun hideRefresh()

        fun hideLoadMore()

        fun provideData(dataSource: List<SrlsConsultationInfoData>, isRefresh: Boolean)

        fun closeSuccess(srlsConsult: String?)

        /**
         * position ties the result back to the row that triggered it.
         */
        fun payOrderSuccess(srlsOrder: String, position: Int)

        fun addMyLawyerSuccess(position: Int)

        fun getPayStateSuccess(t: SrlsPayStateBeanResult, uid: String)
    }

    interface ISrlsLawyerConsultationView : IMvpView {
        fun showToastMsg(msg: String?)

        // A list without its own refresh footer or cancel button has nothing to do here.
        fun finishRefresh() {}

        fun hideRefresh()

        fun hideLoadMore()

        fun closeSuccess() {}

        fun provideData(data: List<SrlsLawyerConsultationData>, isRefresh: Boolean)

    }

}
