/*
 * Declares the view for paged live search. The presenter turns load-more on or off, ends a refresh
 * or a load-more with a success flag, reports a nullable first-page record count and passes each
 * page of results.
 */
package com.gk.app.live.mvp.contract

import com.gk.app.live.mvp.base.IBaseCommonMvpView
import com.gk.app.live.mvp.bean.DefaultLive

/**
 * @Description: 直播搜索
 */
class LiveSearchContract {
    interface LiveSearchModel

    interface ILiveSearchView : IBaseCommonMvpView {
        fun setLoadMoreEnable(enable: Boolean)
        fun hideRefresh(success: Boolean)
        fun hideLoadMore(success: Boolean)
        fun firstPageNo(recodes: Int?)
        fun loadSuccess(dataSource: List<DefaultLive>)
    }

}
