/*
 * Declares three view interfaces for consultation screens: an empty user view, a doctor view that
 * receives doctor results, and a general view that is also told about adding a doctor, closing,
 * and order payment outcomes.
 */
package com.gk.app.srys.mvp.contract

import com.gk.app.srys.bean.SrysConsultationInfoData
import com.gk.app.srys.bean.SrysDoctorConsultationResultData
import com.dorvarex.lib.config.platform.mvp.IMvpView

class SrysConsultationContract {
    interface ISrysUserConsultationView : IMvpView {

    }
    interface ISrysDoctorConsultationView : IMvpView {
        fun showToastMsg(msg:String)

        fun provideData(data:List<SrysDoctorConsultationResultData>, isRefresh: Boolean)
        fun hideRefresh()
        fun hideLoadMore()
    }
    interface ISrysConsultationView : IMvpView {
        fun showToastMsg(msg:String)
        /**
         * isCount is nullable with a default of 0, so callers may pass null or leave it out.
         */
        fun provideData(data:List<SrysConsultationInfoData>, isRefresh: Boolean, isCount: Int? = 0)
        fun hideRefresh()
        fun hideLoadMore()
        fun addMyDoctorSuccess(position: Int)
        fun closeSuccess(msg: String)
        fun payOrderSuccess(msg: String, position: Int)
        fun payOrderError()
    }

}
