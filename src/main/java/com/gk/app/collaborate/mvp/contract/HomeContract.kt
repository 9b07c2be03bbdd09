/*
 * Declares two independent home-screen requests: a cooperative amount that takes no arguments, and
 * a paged terminal list filtered by date.
 */
package com.gk.app.collaborate.mvp.contract

import com.gk.app.collaborate.bean.Amount
import com.gk.app.collaborate.bean.HomeEntity
import com.gk.app.collaborate.bean.HomeTerminalEntity
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.config.platform.mvp.IMvpView

class HomeContract {
    interface Model {
        fun cooperative(onGkfwtcWithResponseObserver: OnGkfwtcWithResponseObserver<Amount>)
        /**
         * page is an Int here, while the other contracts pass pages as Strings.
         */
        fun getTerminal(
            dateStr: String,
            page: Int,
            onGkfwtcWithResponseObserver: OnGkfwtcWithResponseObserver<HomeTerminalEntity>
        )
    }

    interface View : IMvpView {
        fun setAmount(amount: Amount?)
        /**
         * Takes a MutableList of HomeEntity, a different type from the HomeTerminalEntity the
         * model returns.
         */
        fun setRecyData(content: MutableList<HomeEntity>)
    }
}
