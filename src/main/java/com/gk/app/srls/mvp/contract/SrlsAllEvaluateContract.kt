package com.gk.app.srls.mvp.contract

import com.gk.app.srls.bean.SrlsUserMyLsPjData
import com.dorvarex.lib.config.platform.mvp.IMvpView

import java.util.ArrayList

/**
 * 所有评价
 */
interface SrlsAllEvaluateContract {

    /**
     * 所有评价
     */
    interface ISrlsAllEvaluateView : IMvpView {

        /**
         * Implemented by the screen that lists all evaluations. The presenter drives refresh,
         * paging and count updates through these callbacks.
         */
        fun showToastMsg(msg: String?)

        fun hideRefresh(finishOrLoadFail: Boolean)

        fun hideLoadMore(finishOrLoadFail: Boolean)

        /**
         * Empties the shown list. Call it before loadDataSuccess when the first page comes back
         * empty or fails.
         */
        fun loadDataClear()

        fun loadDataSuccess(
        firstEmpty: Boolean,
        beans: ArrayList<SrlsUserMyLsPjData>?
    )

        fun loadMoreDataSuccess(beans: ArrayList<SrlsUserMyLsPjData>)

        fun setLoadMoreEnable(enable: Boolean)

        /**
         * Passes a total count in, despite the get prefix. The view stores or shows it.
         */
        fun getAllCount(size: Int)

        /**
         * The first page failed to load; a screen may offer a retry. Does nothing by default.
         */
        fun showDataErrorDialog() {}

    }

}
