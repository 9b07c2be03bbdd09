/*
 * Declares the callbacks a view exposes for a paged list of KshjHistoryBean records:
 * loadDataSuccess takes a first page that may be null, loadMoreDataSuccess takes a further page
 * that is never null, and hideRefresh, hideLoadMore and setLoadMoreEnable drive the refresh and
 * load-more indicators.
 */
package com.wellenor.prison.mvp.contract

import com.wellenor.prison.bean.info.KshjHistoryBean
import com.dorvarex.lib.config.platform.mvp.IMvpView

class KshjMainContract {
    /**
     * 远程会见
     */
    interface IKshjMainView : IMvpView {

        /**
         * 刷新成功  或者 隐藏刷新控件
         */
        fun hideRefresh(success: Boolean)

        /**
         * 加载失败
         */
        fun loadDataError(msg: String)

        /**
         * =>设置列表数据
         */
        fun loadDataSuccess(datas: ArrayList<KshjHistoryBean>?)

        /**
         * 加载更多数据成功
         */
        fun loadMoreDataSuccess(datas: ArrayList<KshjHistoryBean>)

        /**
         * 隐藏加载控件
         */
        fun hideLoadMore(success: Boolean)

        /**
         * 设置有无更多数据
         */
        fun setLoadMoreEnable(enable: Boolean)

        fun showToastMsg(msg: String)
    }
}
