/*
 * Declares callbacks for a paged shop details list: first and further pages, both nullable, plus
 * errors, the load-more toggle, and the end of refresh or load-more.
 */
package com.gk.app.gkty.mvp.contract

import com.gk.app.gkty.bean.GktyShopDetailsBean
import com.dorvarex.lib.config.platform.mvp.IMvpView

class GktyShopDetailsContract {
    interface IGktyShopDetailsView : IMvpView {
        fun loadDataSuccess(isVis: Boolean, oneClassList: ArrayList<GktyShopDetailsBean>?)
        fun loadMoreDataSuccess(commodityDataList: ArrayList<GktyShopDetailsBean>?)
        fun loadDataError()
        fun setLoadMoreEnable(isVis: Boolean)
        fun hideRefresh(success: Boolean)
        fun hideLoadMore(success: Boolean)
    }
}
