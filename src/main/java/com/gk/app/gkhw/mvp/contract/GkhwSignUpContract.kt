/*
 * Declares only a view: loading yields either a summary bean or an error message, and there are
 * callbacks for info data and toast text.
 */
package com.gk.app.gkhw.mvp.contract

import com.gk.app.gkhw.bean.GkhwGetInfoBean
import com.gk.app.gkhw.bean.GkhwMeetingSummaryBean
import com.gk.app.gkhw.bean.GkhwSignUpBean
import com.dorvarex.lib.config.platform.mvp.IMvpView

class GkhwSignUpContract {
    interface IGkhwSignUpView : IMvpView {
        fun loadDataResult(meetingBean: GkhwMeetingSummaryBean)
        fun loadDataError(msg: String)
        /**
         * This callback carries both a message and a result bean, unlike signUpSuccess, which
         * carries only text.
         */
        fun submitSuccess(msg: String, bean: GkhwSignUpBean)
        fun signUpSuccess(msg: String)
        fun getInfoDataSuccess(bean: GkhwGetInfoBean)
        fun showToastMsg(msg: String)
    }
}
