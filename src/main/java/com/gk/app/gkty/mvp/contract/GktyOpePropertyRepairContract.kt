/*
 * Groups two view interfaces. The first serves a paged list of repair items and adds delete and
 * backlog count callbacks. The second loads and updates a single response time bean.
 */
package com.gk.app.gkty.mvp.contract

import com.gk.app.gkty.bean.GktyChatRoomBean
import com.gk.app.gkty.bean.GktyOpeRepairItemBean
import com.gk.app.gkty.bean.GktyRepairResponseTimeBean
import com.dorvarex.lib.config.platform.mvp.IMvpView

class GktyOpePropertyRepairContract {
    interface IGktyOpePropertyRepairView : IMvpView {
        fun loadDataSuccess(isDelayHide: Boolean, oneClassList: ArrayList<GktyOpeRepairItemBean>?)
        /**
         * The page list here is nullable, so implementers must handle null as well as empty.
         */
        fun loadMoreDataSuccess(commodityDataList: ArrayList<GktyOpeRepairItemBean>?)
        fun loadDataError()
        fun setLoadMoreEnable(isVis: Boolean)
        fun hideRefresh(isDelayHide: Boolean)
        fun hideLoadMore(isDelayHide: Boolean)
        fun showToastMsg(msg: String?)
        fun handleDeleteSuccess(id: Int)
        fun loadBacklogCountSuccess(number: Int)
        fun checkChatRoom(item: GktyChatRoomBean, classification: Int)
    }

    interface IGktyRepairResponseTimeView :IMvpView{
    fun loadDataSuccess(result: GktyRepairResponseTimeBean?)
    fun updateDataSuccess()
    }
}
