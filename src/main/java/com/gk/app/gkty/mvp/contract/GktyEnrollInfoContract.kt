/*
 * Enroll info view callbacks: one receives registration setting items as nested EnrollInfoData,
 * and registrationSettingSuccess has no arguments.
 */
package com.gk.app.gkty.mvp.contract

import com.gk.app.gkty.bean.GktyEnrollInfoBean
import com.dorvarex.lib.config.platform.mvp.IMvpView

import java.util.ArrayList

class GktyEnrollInfoContract {
    interface GktyEnrollInfoView : IMvpView {
        fun getRegistrationSettingSuccess(list: ArrayList<GktyEnrollInfoBean.EnrollInfoData>)
        fun registrationSettingSuccess()
    }
}
