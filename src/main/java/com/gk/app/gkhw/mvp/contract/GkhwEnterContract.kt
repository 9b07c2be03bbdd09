/*
 * Defines a paged list view for entrance records, with separate calls to stop the refresh and
 * load-more indicators, and an empty model interface.
 */
package com.gk.app.gkhw.mvp.contract

import com.gk.app.gkhw.bean.EntranceInfoData
import com.dorvarex.lib.config.platform.mvp.IMvpView

class GkhwEnterContract {
    interface IGkhwEnterView : IMvpView {
        fun provideData(data: List<EntranceInfoData>, isRefresh: Boolean)
        fun hideRefresh()
        fun hideLoadMore()
    }

    interface IGkhwEnterModel
}
