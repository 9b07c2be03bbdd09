/*
 * Declares a paged history fetch whose HistoryDetail result, possibly null, goes to the view,
 * which also exposes hideRefresh.
 */
package com.gk.app.collaborate.mvp.contract

import com.gk.app.collaborate.bean.HistoryDetail
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.config.platform.mvp.IMvpView

class HistoryEarningsContract {
    interface Model {
        fun getHistory(page: String, onGkfwtcWithResponseObserver: OnGkfwtcWithResponseObserver<HistoryDetail>)
    }

    interface View : IMvpView {
        fun setHistoryDetail(detail: HistoryDetail?)
        fun hideRefresh()
    }
}
