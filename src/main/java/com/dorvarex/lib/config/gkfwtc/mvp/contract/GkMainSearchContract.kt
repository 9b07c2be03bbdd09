/*
 * Declares the view for a search screen with four result kinds: people, works, live and products.
 * Each kind arrives as a list with an isRefresh flag. The paging, toast, like and follow callbacks
 * have the same signatures as those in GkMainCircleContract.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.contract

import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkMainSearchPeopleDate
import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkMainSearchProductDate
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PersonalCenterLiveListRecord
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PersonalFxDataRecord
import com.dorvarex.lib.config.platform.mvp.IMvpView

class GkMainSearchContract {
    interface GkMainSearchView: IMvpView {
        fun providePeopleData(data: List<GkMainSearchPeopleDate>, isRefresh: Boolean)
        fun provideWorkData(data: List<PersonalFxDataRecord>, isRefresh: Boolean)
        fun provideLiveData(data: List<PersonalCenterLiveListRecord>, isRefresh: Boolean)
        fun provideProductData(data: List<GkMainSearchProductDate>, isRefresh: Boolean)
        fun setLoadMoreEnable(enable: Boolean)
        fun hideRefresh()
        fun hideLoadMore()
        /**
         * msg is nullable, so implementations must cope with a null message.
         */
        fun showToast(msg: String?)

        fun addWorksLikeSuccess(isLike: Boolean, id: String?)
        /**
         * Follow state comes as an integer status, and position identifies the row.
         */
        fun followSaveOrDel(status: Int, position: Int)
    }
}
