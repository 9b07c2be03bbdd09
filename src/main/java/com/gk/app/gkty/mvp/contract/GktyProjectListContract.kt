/*
 * Declares project list callbacks on top of IBaseCommonMvpView. These cover app details, pages of
 * projects flagged as refresh or append, an integer count, and messages for the shortcut, leave
 * and pin actions.
 */
package com.gk.app.gkty.mvp.contract

import com.gk.app.gkty.bean.GkProjectListData
import com.gk.app.gkty.bean.GktyAppDetailBean
import com.dorvarex.lib.config.gkfwtc.mvp.base.IBaseCommonMvpView

class GktyProjectListContract {
    interface GktyProjectListView : IBaseCommonMvpView {
        fun getAppDetailSuccess(data: GktyAppDetailBean)
        fun getProjectListSuccess(dataSource: List<GkProjectListData>, isRefresh: Boolean)
        fun getYfNumSuccess(data: Int)
        fun showDataErrorDialog(msg: String)
        fun hideRefresh()
        fun hideLoadMore()
        fun addProjectShortCut(msg: String)
        fun userConcernProjectSuccess()
        fun goOutProject(msg: String)
        fun goProjectTop(msg: String)
    }
}
