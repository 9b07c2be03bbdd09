/*
 * Declares the view side of an MVP pair. The view interface receives lists of
 * GktyUpkeepDCommonBean, paging and refresh state, and error, delete and toast messages.
 */
package com.gk.app.gkty.mvp.contract

import com.gk.app.gkty.bean.GktyUpkeepDCommonBean
import com.dorvarex.lib.config.platform.mvp.IMvpView

class GktyNodeDetailContract {
    interface IGktyNodeDetailView : IMvpView {
        fun loadMoreDataSuccess(beans: ArrayList<GktyUpkeepDCommonBean>)
        fun loadDataSuccess(beans: ArrayList<GktyUpkeepDCommonBean>)
        fun setLoadMoreEnable(enable: Boolean)
        fun hideRefresh(isSuccess: Boolean)
        fun hideLoadMore(isSuccess: Boolean)
        fun loadDataError(msg: String)
        fun showToastMsg(msg: String)
        fun loadDataDelete(msg: String)
        fun handleSuccess()
    }
}
