/*
 * Declares a search view for toasts and address results. The hospital search view extends it, so
 * anything implementing that view must also handle these callbacks.
 */
package com.gk.app.srys.mvp.contract

import com.gk.app.srys.bean.SrysAddressSelect
import com.gk.app.srys.bean.SrysHospitalDetailBean
import com.dorvarex.lib.config.platform.mvp.IMvpView

import java.util.ArrayList

class SrysSearchContract {

    interface ISrysSearchView : IMvpView {
        fun showToast(msg: String)
        fun loadAddressSuccelss(srysAddressSelect: SrysAddressSelect)
    }

    interface ISrysHospitalSearchView : ISrysSearchView {
        /**
         * loadSuccess flags the outcome, and data may be null.
         */
        fun searchHospitalResult(loadSuccess: Boolean, data: ArrayList<SrysHospitalDetailBean>?)
    }

}
