/*
 * Fetches one page of version log entries and either replaces or extends the view's list. It
 * extends the plain BaseMvpPresenter, so the request is not passed to addDispose and no loading
 * dialog is shown. Only the refresh and load-more indicators are stopped.
 */
package com.gk.app.mine.mvp.presenter

import com.gk.app.mine.bean.VersionLogBean
import com.gk.app.mine.mvp.contract.MineVersionLogContract
import com.gk.app.mine.mvp.model.MineVersionLogModel
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.platform.mvp.BaseMvpPresenter
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse

class MineVersionLogPresenter : BaseMvpPresenter<MineVersionLogContract.IMineVersionLogView>() {

    private var mineBillModel: MineVersionLogModel = MineVersionLogModel()

    fun getVersionLog(page: Int, rows: Int) {
        mineBillModel.getVersionLog(
            page,
            rows,
            OnGkfwtcWithRawResponseObserver<BaseGkfwtcResponse<VersionLogBean>>(object :
                OnLoadDataListener<BaseGkfwtcResponse<VersionLogBean>> {
                override fun onSuccess(t: BaseGkfwtcResponse<VersionLogBean>?) {
                    mView?.hideRefresh()
                    mView?.hideLoadMore()
                    // With a first page of 1, page 1 calls setDetails and page 2 calls addDetails.
                    // A null response changes nothing, and null versions are forwarded as they
                    // are.
                    if (page == mView?.getFirstPage()) {
                        t?.let {
                            mView?.setDetails(it.model?.versions)
                        }
                    } else {
                        t?.let {
                            mView?.addDetails(it.model?.versions)
                        }
                    }
                }

                // Failure only stops the indicators, and no message is shown.
                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mView?.hideRefresh()
                    mView?.hideLoadMore()
                }
            })
        )
    }
}
