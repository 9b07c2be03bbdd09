/*
 * Node detail view callbacks that split the first load from load more. Each has its own hide call,
 * which takes a Boolean success, and setLoadMoreEnable switches paging on or off.
 */
package com.gk.app.gkty.mvp.contract

import com.gk.app.gkty.bean.GktyCtDCommonBean
import com.dorvarex.lib.config.platform.mvp.IMvpView

import java.util.ArrayList

class GktyCtNodeDetailContract {
    interface IGktyCtNodeDetailView : IMvpView {
        fun loadDataSuccess(datas: ArrayList<GktyCtDCommonBean>)
        fun loadMoreDataSuccess(datas: ArrayList<GktyCtDCommonBean>)
        fun hideRefresh(success: Boolean)
        fun hideLoadMore(success: Boolean)
        /**
         * loadDataError and loadDataDelete take a non-null message, unlike showToastMsg, whose
         * message may be null.
         */
        fun loadDataError(msg: String)
        fun loadDataDelete(msg: String)
        fun handleSuccess()
        fun setLoadMoreEnable(enable: Boolean)
        fun showToastMsg(msg: String?)
    }
}
