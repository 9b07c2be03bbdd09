/*
 * Holds two view interfaces. One is a complaint handling list with first load, load more, chat
 * room check and delete callbacks. The other is a response time view that loads a nullable bean
 * and reports an update with no data.
 */
package com.gk.app.gkty.mvp.contract

import com.gk.app.gkty.bean.GktyChatRoomBean
import com.gk.app.gkty.bean.GktyOpeHandleComplainItemBean
import com.gk.app.gkty.bean.GktyRepairResponseTimeBean
import com.dorvarex.lib.config.platform.mvp.IMvpView

import java.util.ArrayList

class GktyHandleComplainContract {

    interface IGktyHandleComplainView : IMvpView {
        /**
         * beans is nullable, so a null page must be handled along with the firstEmpty flag.
         */
        fun loadDataSuccess(firstEmpty: Boolean, beans: ArrayList<GktyOpeHandleComplainItemBean>?)
        fun loadMoreDataSuccess(beans: ArrayList<GktyOpeHandleComplainItemBean>?)
        fun hideRefresh(success: Boolean)
        fun hideLoadMore(success: Boolean)
        fun loadDataError()
        fun setLoadMoreEnable(enable: Boolean)
        fun showToastMsg(msg: String?)
        fun checkChatRoom(bean: GktyChatRoomBean, type: Int)
        /**
         * position is an Int passed back with the delete result, so the view can find which row it
         * concerns.
         */
        fun handleDeleteSuccess(position: Int)
    }

    /**
     * Separate from the list interface above: it takes a nullable response time bean and has no
     * paging callbacks.
     */
    interface IGktyComplainResponseTimeView : IMvpView {
        fun loadDataSuccess(bean: GktyRepairResponseTimeBean?)
        fun updateDataSuccess()
    }

}
