/*
 * Declares the view for the live square. Like the search view, it has paging controls: load-more
 * toggle, refresh and load-more completion, and a first-page count. It also receives three
 * separate lists for online, popular and notice lives.
 */
package com.gk.app.live.mvp.contract

import com.gk.app.live.mvp.base.IBaseCommonMvpView
import com.gk.app.live.mvp.bean.DefaultLive
import com.gk.app.live.mvp.bean.NoticeLive
import com.gk.app.live.mvp.bean.PopularLive

/**
 * @Description: 直播广场
 */
class LiveSquareContract {
    interface LiveSquareModel

    interface ILiveSquareView : IBaseCommonMvpView {
        fun setLoadMoreEnable(enable: Boolean)
        fun hideRefresh(success: Boolean)
        fun hideLoadMore(success: Boolean)
        fun firstPageNo(recodes: Int?)
        /**
         * Each of the three load callbacks feeds its own section, so one list can update without
         * touching the other two.
         */
        fun loadOnLineData(dataSource: List<DefaultLive>)
        fun loadPopData(dataSource: List<PopularLive>)
        fun loadNoticeData(dataSource: List<NoticeLive>)
    }

}
