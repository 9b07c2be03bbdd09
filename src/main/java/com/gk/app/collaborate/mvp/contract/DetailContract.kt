/*
 * Declares a paged detail-list screen. The model loads one DetailsList page, then flattens it into
 * DetailMultiItemEntity rows. The view either replaces its rows on refresh or appends them on
 * load-more.
 */
package com.gk.app.collaborate.mvp.contract

import com.gk.app.collaborate.bean.DetailMultiItemEntity
import com.gk.app.collaborate.bean.DetailsList
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.config.platform.mvp.IMvpView

class DetailContract {
    interface Model {
        fun getDetailList(
            date: String,
            page: String,
            size: String,
            onGkfwtcWithResponseObserver: OnGkfwtcWithResponseObserver<DetailsList>
        )

        /**
         * Takes a nullable DetailsList, so a failed or empty response can be passed straight
         * through to get a list for the view.
         */
        fun getDetailMultiItemEntity(detailsList: DetailsList?): List<DetailMultiItemEntity>
    }

    interface View : IMvpView {
        fun setDetails(detailMultiItemEntity: List<DetailMultiItemEntity>)
        fun hideRefresh()
        fun addDetails(detailMultiItemEntity: List<DetailMultiItemEntity>)
        fun hideLoadMore()
    }
}
