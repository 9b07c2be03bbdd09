/*
 * Requests one page of history earnings from HistoryEarningsModel and hands the possibly null
 * result to the view. The refresh indicator is hidden after either outcome, so a pull-to-refresh
 * always ends.
 */
package com.gk.app.collaborate.mvp.presenter

import com.gk.app.collaborate.bean.HistoryDetail
import com.gk.app.collaborate.mvp.contract.HistoryEarningsContract
import com.gk.app.collaborate.mvp.model.HistoryEarningsModel
import com.gk.app.collaborate.utils.handleCollaborateErrorMsg
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.config.platform.mvp.BaseMvpPresenter
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener

class HistoryEarningsPresenter : BaseMvpPresenter<HistoryEarningsContract.View>() {

    var model = HistoryEarningsModel()

    //请求 数据
    fun getHistory(page: String) {
        // The page is passed through as a string. The presenter keeps no page counter, so the
        // caller decides which page to ask for.
        model.getHistory(page,OnGkfwtcWithResponseObserver(object : OnLoadDataListener<HistoryDetail> {
            override fun onSuccess(t: HistoryDetail?) {
                mView?.setHistoryDetail(t)
                mView?.hideRefresh()
            }

            override fun onFailure(error: String, isNetWork: Boolean) {
                handleCollaborateErrorMsg(error)
                // The indicator is also hidden on failure, after the error message has been
                // handled.
                mView?.hideRefresh()
            }
        }))
    }
}
