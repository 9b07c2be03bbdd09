/*
 * Defines a paged list view for GkhwMyCreateMettingRecord items, built on the shared common view
 * base, with success flags for ending refresh and load-more and a switch that turns further paging
 * on or off.
 */
package com.gk.app.gkhw.mvp.contract

import com.gk.app.gkhw.bean.GkhwMyCreateMettingRecord
import com.gk.app.gkhw.mvp.base.IBaseCommonMvpView

class GkhwMyCreateMettingContract {
    interface IGkhwMyCreateMettingView: IBaseCommonMvpView{
        fun firstPageNo(ok: Int?)
        fun hideLoadMore(success:Boolean)
        fun hideRefresh(success:Boolean)
        /**
         * The list may be null, which implementations must handle.
         */
        fun loadMsgSuccess(dataSource: ArrayList<GkhwMyCreateMettingRecord>?)
        fun setLoadMoreEnable(enable: Boolean)

    }

    interface IGkhwMyCreateMettingModel{}

}
