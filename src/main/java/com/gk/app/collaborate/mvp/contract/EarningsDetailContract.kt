/*
 * Declares a terminal earnings screen built from two separate requests. One returns a summary for
 * a terminal and date. The other returns a paged list of detail rows, also filtered by a transfer
 * flag. The view gets each result through its own setter, and either may be null.
 */
package com.gk.app.collaborate.mvp.contract

import com.gk.app.collaborate.bean.TerminalDetail
import com.gk.app.collaborate.bean.TerminalDetails
import com.gk.app.collaborate.bean.TerminalSum
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.config.platform.mvp.IMvpView

class EarningsDetailContract {
    interface Model {
        fun getTerminalSum(
            terminalId: String,
            dateStr: String,
            onGkfwtcWithResponseObserver: OnGkfwtcWithResponseObserver<TerminalSum>
        )

        /**
         * dateStr comes before terminalId here, the reverse of getTerminalSum, so callers must
         * watch the argument order.
         */
        fun getTerminalDetail(
            dateStr: String,
            terminalId: String,
            transferFlag: String,
            page: String,
            onGkfwtcWithResponseObserver: OnGkfwtcWithResponseObserver<TerminalDetail>
        )
    }

    interface View : IMvpView {
        fun setTerminalSum(terminalSum: TerminalSum?)
        fun setTerminalDetail(content: List<TerminalDetails>?)
        fun changeTabTwo(two: Boolean)
    }
}
