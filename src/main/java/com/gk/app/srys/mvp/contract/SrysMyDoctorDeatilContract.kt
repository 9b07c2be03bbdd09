/*
 * Declares a doctor detail view and an empty model interface. The view covers detail loading, a
 * list of SrysUserMyDoctorPjData items, paging control and deletion.
 */
package com.gk.app.srys.mvp.contract

import com.gk.app.srys.bean.SrysUserMyDoctorDeatilResult
import com.gk.app.srys.bean.SrysUserMyDoctorPjData
import com.gk.app.srys.mvp.base.IBaseCommonMvpView

import java.util.ArrayList

interface SrysMyDoctorDeatilContract {
    interface ISrysMyDoctorDeatilView : IBaseCommonMvpView {

        fun hideRefresh(success: Boolean)

        fun hideLoadMore(success: Boolean)

        fun firstPageNo(ok: Boolean)

        fun deleteUserMyLs(model: String?)

        /**
         * dataSource is nullable, so the view must handle a null result.
         */
        fun loadSuccess(dataSource: SrysUserMyDoctorDeatilResult?)

        fun setLoadMoreEnable(enable: Boolean)

        fun getListSize(size: Int?)

        fun loadMsgSuccess(dataSource: ArrayList<SrysUserMyDoctorPjData>?)
    }

    interface ISrysMyDoctorDeatilModel {
    }
}
