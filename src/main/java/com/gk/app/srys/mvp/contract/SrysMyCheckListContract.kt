/*
 * Declares one view interface that reports toasts, a successful enter, and existence or not-found
 * results.
 */
package com.gk.app.srys.mvp.contract

import com.dorvarex.lib.config.platform.mvp.IMvpView

class SrysMyCheckListContract {
    interface ISrysMyCheckListView : IMvpView {
        fun showToastMsg(msg:String)
        fun putEnterSuccess()
        fun provideExistence(msg:String)
        fun provideNotFound(msg:String)
    }
}
