/*
 * Declares only a view contract for a paged list of admission records: it receives record batches
 * with a refresh flag, hides the refresh and load-more indicators separately, and drops an item by
 * position and type.
 */
package com.gk.app.gkhw.mvp.contract

import com.gk.app.gkhw.bean.GkhwAdmissionInfoRecord
import com.dorvarex.lib.config.platform.mvp.IMvpView

class GkhwAuditContract {
    interface IGkhwAuditView : IMvpView {
        fun provideData(data: List<GkhwAdmissionInfoRecord>, isRefresh: Boolean)
        fun hideRefresh()
        fun hideLoadMore()
        fun deleteData(position: Int, type: Int)
    }

}
