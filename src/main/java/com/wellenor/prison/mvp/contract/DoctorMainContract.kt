/*
 * Declares what a doctor screen's view must handle for a paged history list: refresh and load-more
 * indicators, first-page and next-page results, errors, doctor info and toasts.
 */
package com.wellenor.prison.mvp.contract

import com.wellenor.prison.bean.info.DoctorHistory
import com.dorvarex.lib.config.gkfwtc.mvp.bean.DoctorInfo
import com.dorvarex.lib.config.platform.mvp.IMvpView
import java.util.ArrayList

class DoctorMainContract{
    interface IDoctorMainView : IMvpView{
        fun setLoadMoreEnable(enable : Boolean)
        fun loadDataError(msg : String)
        fun hideRefresh(refresh : Boolean)
        fun hideLoadMore(hide : Boolean)
        fun loadDataSuccess(datas : DoctorHistory)
        /**
         * Later pages arrive as a java.util.ArrayList of the nested bean, while the first page
         * comes as the whole DoctorHistory.
         */
        fun loadMoreDataSuccess(more : ArrayList<DoctorHistory.DoctorHistoryBean>)
        fun loadDoctorInfoSuccess(info : DoctorInfo?)
        fun showToastMsg(msg : String?)
    }
}
