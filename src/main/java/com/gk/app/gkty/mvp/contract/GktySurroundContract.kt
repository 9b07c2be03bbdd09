/*
 * Declares surroundings view callbacks: a left-hand list of city titles, result data flagged as
 * refresh or append, and refresh, error and empty-view states.
 */
package com.gk.app.gkty.mvp.contract

import com.gk.app.gkty.bean.GktySurroundResult
import com.gk.app.gkty.bean.GktySurroundTitleResult
import com.dorvarex.lib.config.platform.mvp.IMvpView

class GktySurroundContract {
    interface GktySurroundView : IMvpView {
        fun leftTitle(city: ArrayList<GktySurroundTitleResult>)
        fun getSurroundSuccess(data: GktySurroundResult, isRefresh: Boolean)
        fun hideRefresh(b: Boolean)
        fun showDataErrorDialog(message: String?)
        fun showDataNullView(viewTag: Int?)
    }
}
