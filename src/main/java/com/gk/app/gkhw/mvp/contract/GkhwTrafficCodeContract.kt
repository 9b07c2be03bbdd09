/*
 * Declares only a view that reports load results as a success flag with nullable name and message,
 * plus error, toast and title calls.
 */
package com.gk.app.gkhw.mvp.contract

import com.dorvarex.lib.config.platform.mvp.IMvpView

class GkhwTrafficCodeContract {
    interface IGkhwTrafficCodeView : IMvpView {
        fun loadDataResult(success: Boolean, name: String?, msg: String?)
        fun loadDataError(msg: String)
        fun showToastMsg(message: String?)
        fun showTitle(title: String)
    }
}
