/*
 * Declares callbacks for a paged contact list view: the first page with a visibility flag, further
 * pages, errors, toasts, and the end of load-more and refresh.
 */
package com.gk.app.gkty.mvp.contract

import com.gk.app.gkty.bean.GktyOpeContact
import com.dorvarex.lib.config.platform.mvp.IMvpView

class GktyOperationContactContract {
    interface IGktyOperationContactView : IMvpView {
        fun loadDataSuccess(isVis: Boolean, oneClassList: ArrayList<GktyOpeContact>?)
        fun loadMoreDataSuccess(commodityDataList: ArrayList<GktyOpeContact>?)
        fun loadDataError()
        fun setLoadMoreEnable(isVis: Boolean)
        fun hideRefresh(success: Boolean)
        fun hideLoadMore(success: Boolean)
        fun showToastMsg(msg: String?)
    }
}
