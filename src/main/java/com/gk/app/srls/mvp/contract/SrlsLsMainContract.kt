/*
 * Callbacks for an SrlsLsQdResult with success, failure and cancel outcomes, and for a paged
 * SrlsLsQdListXxData list. Each page load carries an int type, and refresh, load-more and paging
 * are driven separately.
 */
package com.gk.app.srls.mvp.contract

import com.gk.app.srls.bean.SrlsLsQdListXxData
import com.gk.app.srls.bean.SrlsLsQdResult
import com.dorvarex.lib.config.platform.mvp.IMvpView


class SrlsLsMainContract {

    interface ISrlsLsMainView : IMvpView {

        fun setLsQdSuccess(lsqd: SrlsLsQdResult?)

        fun setLsQdFaild(msg: String)

        fun showToast(msg: String)

        fun setLsQdCancel(msg: String)

        fun firstPageNo(firstPage: Boolean)

        fun loadMsgSuccess(dataSource: List<SrlsLsQdListXxData>, type: Int)

        fun hideRefresh(finishOrLoadFail: Boolean)

        fun hideLoadMore(finishOrLoadFail: Boolean)

        fun setLoadMoreEnable(enable: Boolean)
    }

}
