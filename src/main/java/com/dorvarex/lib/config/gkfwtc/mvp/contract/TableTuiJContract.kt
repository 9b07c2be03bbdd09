/*
 * Declares the TuiJ tab view on IBaseCommonMvpView, with an empty model interface. Three loaders
 * take lists of TableFxRecord, and two callbacks take PopularLive lists along with a total count.
 * Paging callbacks carry a success flag, and the first page number may be null.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.contract

import com.dorvarex.lib.config.gkfwtc.mvp.base.IBaseCommonMvpView
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PopularLive
import com.dorvarex.lib.config.gkfwtc.mvp.bean.TableFxRecord

class TableTuiJContract {
    interface TableTuiJModel
    interface TableTuiJView: IBaseCommonMvpView {
        fun loadFxData(dataSource: List<TableFxRecord>)
        fun loadGzData(dataSource: List<TableFxRecord>)
        fun loadPyData(dataSource: List<TableFxRecord>)
        fun setLoadMoreEnable(enable: Boolean)
        fun hideLoadMore(success: Boolean)
        fun hideRefresh(success: Boolean)
        fun firstPageNo(ok: Int?)
        /**
         * totalCount comes as a String rather than a number.
         */
        fun loadOnLineList(dataSource: List<PopularLive>, totalCount: String)
        fun loadPyOnLineList(dataSource: List<PopularLive>, totalCount: String)

        /**
         * The like result pairs a Boolean with a list position rather than a work id.
         */
        fun addWorksLikeSuccess(isLike: Boolean, position: Int)
    }
}
