/*
 * Declares a view for a list of SrysYsQdListData items with refresh, load-more and first-page
 * signals. setLsQd results arrive through separate success, failure and cancel callbacks.
 */
package com.gk.app.srys.mvp.contract

import com.gk.app.srys.bean.SrysYsQdListData
import com.gk.app.srys.bean.SrysYsQdResult
import com.dorvarex.lib.config.platform.mvp.IMvpView

import java.util.ArrayList

class SrysYsMainContract {
    interface ISrysLsMainView : IMvpView {
        fun getListSize(size: Int?)
        fun hideRefresh(success: Boolean)
        fun hideLoadMore(success: Boolean)
        fun firstPageNo(ok: Boolean)
        /**
         * lsqd is nullable even on this success path.
         */
        fun setLsQdSuccess(lsqd: SrysYsQdResult?)
        fun setLsQdFaild(s: String?)
        fun showToast(t: String?)
        fun setLoadMoreEnable(enable: Boolean)
        fun showDataErrorDialog()
        fun setLsQdCancel(s: String?)
        fun loadMsgSuccess(dataSource: ArrayList<SrysYsQdListData>?)

    }
}
