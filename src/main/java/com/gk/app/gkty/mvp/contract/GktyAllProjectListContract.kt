/*
 * Project list view callbacks. Two list deliveries share one signature, and three actions report
 * back only a message string. Refresh and load more are stopped separately, and a toast callback
 * is also declared.
 */
package com.gk.app.gkty.mvp.contract

import com.gk.app.gkty.bean.GkProjectListData
import com.dorvarex.lib.config.platform.mvp.IMvpView

class GktyAllProjectListContract {
    interface GktyALLProjectListView: IMvpView {
        /**
         * isRefresh comes with each list, and getAllProjectListSuccess below takes arguments of
         * the same shape.
         */
        fun getProjectListSuccess(dataSource: List<GkProjectListData>, isRefresh: Boolean)
        fun getAllProjectListSuccess(dataSource: List<GkProjectListData>, isRefresh: Boolean)
        fun addProjectShortCutSuccess(msg: String)
        fun goProjectTopSuccess(msg: String)
        fun goOutProjectSuccess(msg: String)
        fun hideRefresh()
        fun hideLoadMore()
        fun showToast(msg:String)
    }
}
