/*
 * Declares a single billing-detail lookup by id, whose result reaches the view as a BillingDetail
 * that may be null.
 */
package com.gk.app.collaborate.mvp.contract

import com.gk.app.collaborate.bean.BillingDetail
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.config.platform.mvp.IMvpView

class MinuteDetailContract {
    interface Model {
        fun getBillingDetail(
            id: String,
            onGkfwtcWithResponseObserver: OnGkfwtcWithResponseObserver<BillingDetail>
        )
    }

    interface View : IMvpView {
        fun setBillingDetail(billingDetail: BillingDetail?)
    }
}
