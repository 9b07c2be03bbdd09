/*
 * Declares the view side of a circle screen. It receives lists of work and live records, each with
 * an isRefresh flag, and has callbacks that control the refresh and load-more indicators.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.contract

import com.dorvarex.lib.config.gkfwtc.mvp.bean.PersonalCenterLiveListRecord
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PersonalFxDataRecord
import com.dorvarex.lib.config.platform.mvp.IMvpView

class GkMainCircleContract {
    interface GkMainCircleView: IMvpView {
        fun provideWorkData(data: List<PersonalFxDataRecord>, isRefresh: Boolean)
        fun provideLiveData(data: List<PersonalCenterLiveListRecord>, isRefresh: Boolean)
        fun setLoadMoreEnable(enable: Boolean)
        fun hideRefresh()
        fun hideLoadMore()
        fun showToast(msg: String?)

        /**
         * A like result is keyed by a nullable work id, while a follow result on the next line is
         * keyed by list position.
         */
        fun addWorksLikeSuccess(isLike: Boolean, id: String?)
        fun followSaveOrDel(status: Int, position: Int)
    }
}
