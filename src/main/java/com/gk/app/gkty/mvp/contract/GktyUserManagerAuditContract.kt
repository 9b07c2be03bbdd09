/*
 * Declares audit list callbacks: pages of audit records flagged as refresh or append, the end of
 * refresh and load-more, and per-position delete and status changes.
 */
package com.gk.app.gkty.mvp.contract

import com.gk.app.gkty.bean.GktyUserManagerAuditRecord
import com.dorvarex.lib.config.platform.mvp.IMvpView

class GktyUserManagerAuditContract {
    interface IGktyUserManagerAuditnView : IMvpView{
        fun provideData(datas :List<GktyUserManagerAuditRecord> , isRefresh : Boolean)
        fun hideLoadMore()
        fun hideRefresh()
        fun deleteItem(pos : Int)
        fun autoItem(pos : Int ,auditStatus : Int)
    }
}
