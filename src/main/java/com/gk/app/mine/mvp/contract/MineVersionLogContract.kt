/*
 * Declares a paged list view of Version entries and a model whose getVersionLog returns nothing,
 * so results come back only through the observer.
 */
package com.gk.app.mine.mvp.contract

import com.gk.app.mine.bean.Version
import com.gk.app.mine.bean.VersionLogBean
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.platform.mvp.IMvpListView
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse

class MineVersionLogContract {
    interface IMineVersionLogView : IMvpListView {
        /**
         * The view supplies the first page number, so callers compare against it rather than
         * assume a start of 0 or 1.
         */
        fun getFirstPage(): Int
        fun setDetails(t: MutableList<Version>?)
        fun addDetails(dataList: MutableList<Version>?)
    }

    interface IMineVersionLogModel {
        fun getVersionLog(
            page: Int,
            rows: Int,
            onSuccessAndFaultObserver: OnGkfwtcWithRawResponseObserver<*>
        )
    }
}
