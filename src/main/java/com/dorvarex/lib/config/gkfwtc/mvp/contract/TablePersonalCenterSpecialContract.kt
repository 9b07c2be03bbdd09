/*
 * Declares a view whose only callback ends refreshing.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.contract

import com.dorvarex.lib.config.platform.mvp.IMvpView

class TablePersonalCenterSpecialContract {
    interface ITablePersonalCenterSpecialView: IMvpView {
        fun finishRefresh()
    }
}
