/*
 * Declares callbacks for a paged list of GktyTgRecordBean: a nullable first page with a visibility
 * flag, a non-null further page, and error, toast and paging signals.
 */
package com.gk.app.gkty.mvp.contract

import com.gk.app.gkty.bean.GktyTgRecordBean
import com.dorvarex.lib.config.platform.mvp.IMvpView

class GktyTgRecordContract {

    interface IGktyTgRecordView : IMvpView {
        fun loadDataSuccess(isVis: Boolean, oneClassList: ArrayList<GktyTgRecordBean>?)
        fun loadMoreDataSuccess(commodityDataList: ArrayList<GktyTgRecordBean>)
        fun loadDataError()
        fun setLoadMoreEnable(isVis: Boolean)
        fun hideRefresh(success: Boolean)
        fun hideLoadMore(success: Boolean)
        fun showToastMsg(msg: String?)
    }
}
