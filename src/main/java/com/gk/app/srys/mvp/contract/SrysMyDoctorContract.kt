/*
 * Declares a doctor list view built on the common base view.
 */
package com.gk.app.srys.mvp.contract

import com.gk.app.srys.bean.SrysDoctorData
import com.gk.app.srys.mvp.base.IBaseCommonMvpView

import java.util.ArrayList

interface SrysMyDoctorContract {

    interface ISrysMyDoctorView : IBaseCommonMvpView {

        /**
         * Unlike loadMoreDataSuccess, this callback also carries a firstEmpty flag.
         */
        fun loadDataSuccess(firstEmpty: Boolean, beans: ArrayList<SrysDoctorData>)

        fun loadMoreDataSuccess(beans: ArrayList<SrysDoctorData>)

        fun setLoadMoreEnable(enable: Boolean)

        fun hideLoadMore(success: Boolean)

        fun loadDataClear()

    }

}
