/*
 * Declares callbacks for a category and commodity view. It covers two left-hand title lists, pages
 * of commodities flagged as refresh or append, empty and error states, and actions such as
 * scrolling to the top.
 */
package com.gk.app.gkty.mvp.contract

import com.gk.app.gkty.bean.GktyCategoryResult
import com.gk.app.gkty.bean.GktyCommodityData
import com.dorvarex.lib.config.platform.mvp.IMvpView

class GktyPlaceContract {
    interface GktyPlaceView : IMvpView {
        fun leftTitle(category: ArrayList<GktyCategoryResult>)
        fun leftTitle1(category: ArrayList<GktyCategoryResult>)
        fun placeSuccess(beans: ArrayList<GktyCommodityData>, isRefresh: Boolean)
        fun hideRefresh(b: Boolean)
        fun showDataErrorDialog(message: String?)
        fun hideLoadMore(b: Boolean)
        fun showDataNullView(tag: Int?)
        fun goTop()
        fun h5GetTokenSuccess()
        fun addMallList()
        fun offSale()
    }
}
