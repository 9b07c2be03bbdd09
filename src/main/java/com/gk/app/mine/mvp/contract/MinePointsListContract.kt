/*
 * Declares only a view interface for a points list, with no model interface.
 */
package com.gk.app.mine.mvp.contract

import com.gk.app.mine.bean.MIneQueryIntegralListPageBean
import com.dorvarex.lib.config.platform.mvp.IMvpView

class MinePointsListContract {
    interface IMinePointsListView : IMvpView {

        fun queryAwardNumTotal(num: Int)
        fun hideRefresh(b: Boolean)
        /**
         * isRefresh comes with each batch so the view can tell the two cases apart, and the list
         * may be null.
         */
        fun queryIntegralListPageSuccess(
            isRefresh: Boolean,
            bean: ArrayList<MIneQueryIntegralListPageBean.MIneQueryIntegralListPageData>?
        )
    }
}
