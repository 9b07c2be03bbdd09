/*
 * Declares view callbacks for a paged list of GktyCommodityData: the first page, further pages,
 * errors, the load-more toggle, the end of refresh and load-more, and a chat room check.
 */
package com.gk.app.gkty.mvp.contract

import com.gk.app.gkty.bean.GktyChatRoomBean
import com.gk.app.gkty.bean.GktyCommodityData
import com.dorvarex.lib.config.platform.mvp.IMvpView

class GktyOpeJzfwContract {

    interface IGktyOpeJzfwView : IMvpView {
        fun loadDataSuccess(isDelayHide: Boolean, oneClassList: ArrayList<GktyCommodityData>?)
        fun loadMoreDataSuccess(commodityDataList: ArrayList<GktyCommodityData>)
        fun loadDataError()
        fun setLoadMoreEnable(isVis: Boolean)
        fun hideRefresh(isDelayHide: Boolean)
        fun hideLoadMore(isDelayHide: Boolean)
        fun showToastMsg(msg: String?)
        fun checkChatRoom(item: GktyChatRoomBean, classification: Int)
    }
}
