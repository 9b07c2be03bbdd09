/*
 * Defines a paged list view over Record items with separate refresh and load-more hide calls, plus
 * an empty model.
 */
package com.gk.app.gkhw.mvp.contract

import com.gk.app.gkhw.bean.Record
import com.dorvarex.lib.config.platform.mvp.IMvpView

class GkhwSignContract {
    interface IGkhwSignView : IMvpView {
        fun provideData(data: List<Record>, isRefresh: Boolean)
        fun hideRefresh()
        fun hideLoadMore()
    }

    interface IGkhwSignModel
}
