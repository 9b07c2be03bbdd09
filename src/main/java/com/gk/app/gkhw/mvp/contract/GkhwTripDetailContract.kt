/*
 * Declares only a view that receives a trip bean or an error message, shows toast text and has a
 * no-argument finishPage call.
 */
package com.gk.app.gkhw.mvp.contract

import com.gk.app.gkhw.bean.GkhwMeetingTripBean
import com.dorvarex.lib.config.platform.mvp.IMvpView

class GkhwTripDetailContract {
    interface IGkhwTripDetailView : IMvpView {
        fun loadDataResult(bean: GkhwMeetingTripBean)
        fun loadDataError(msg: String)
        fun showToastMsg(msg: String)
        fun finishPage()
    }
}
