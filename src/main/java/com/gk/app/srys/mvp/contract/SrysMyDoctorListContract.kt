/*
 * Declares a view named for lawyers that receives lists of SrysMyDoctorDetailBean items, along
 * with paging and clear callbacks.
 */
package com.gk.app.srys.mvp.contract

import com.gk.app.srys.bean.SrysMyDoctorDetailBean
import com.gk.app.srys.mvp.base.IBaseCommonMvpView

import java.util.ArrayList

class SrysMyDoctorListContract {
    interface ISrysMyLawyerListView : IBaseCommonMvpView {
        /**
         * beans is nullable here, while loadMoreDataSuccess takes a non-null list.
         */
        fun loadDataSuccess(firstEmpty: Boolean, beans: ArrayList<SrysMyDoctorDetailBean>?)

        fun loadMoreDataSuccess(beans: ArrayList<SrysMyDoctorDetailBean>)

        fun setLoadMoreEnable(enable: Boolean)

        fun hideLoadMore(success: Boolean)

        fun loadDataClear()
    }
}
