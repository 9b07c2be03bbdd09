/*
 * Loads, page by page, the people who checked in or out of a meeting and hands each page to the
 * view. page holds the next zero-based page index; a refresh resets it to 0, each request moves it
 * forward, and a failed request sets it back so the same page is asked for again. The request is
 * passed to addDispose so that it follows the presenter's lifecycle.
 */
package com.gk.app.gkhw.mvp.presenter

import com.gk.app.gkhw.R
import com.gk.app.gkhw.bean.GkhwEntranceBean
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.gkhw.mvp.contract.GkhwEnterContract
import com.gk.app.gkhw.mvp.model.GkhwEnterModel
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import com.dorvarex.lib.sdk.base.app.BaseApplication

import io.reactivex.disposables.Disposable

/**
 * Description: 签入签出表现层
 */
class GkhwEnterPresenter : BaseLifecycleMvpPresenter<GkhwEnterContract.IGkhwEnterView>() {

    private val model = GkhwEnterModel()

    /**
     * Public, so the view can read or reset the paging position; rows is the fixed page size.
     */
    var page = 0
    private var rows = 10

    /**
     * An empty conventionId stops the call before any request is made or any paging state changes.
     */
    fun requestEntranceInfo(conventionId: String, isEntrance: Int, isRefresh: Boolean = true) {
        if (conventionId.isEmpty()) {
            MyToastUtil.show("数据异常！")
            return
        }
        if (isRefresh) {
            page = 0
        }
        // Taken before page++ so that a failure can restore it, e.g. page 2 sends 2 and leaves 3,
        // and a failure sets it back to 2.
        val requestPage = page
        addDispose(
            model.conventionPersonInfo(
                conventionId,
                isEntrance,
                page++,
                rows,
                OnGkfwtcWithResponseObserver(object :
                    OnLoadDataListener<BaseGkfwtcResponse<GkhwEntranceBean>?> {
                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        page = requestPage
                        if (isRefresh) {
                            mView?.hideRefresh()
                        } else {
                            mView?.hideLoadMore()
                        }
                        var msg = error
                        // A network failure always shows net_broken, even when a server message
                        // came with it.
                        if (isNetWork) {
                            msg = BaseApplication.getContext().getString(R.string.net_broken)
                        } else if (msg == null) {
                            msg =
                                BaseApplication.getContext()
                                    .getString(R.string.net_server_broken)
                        }
                        MyToastUtil.show(msg)
                    }

                    override fun onSuccess(t: BaseGkfwtcResponse<GkhwEntranceBean>?) {
                        // A non-200 code or a missing list still calls provideData with an empty
                        // list, so the view always finishes its refresh or load-more step; no
                        // toast is shown on this path.
                        if (t?.code == 200) {
                            if (t.model?.list != null) {
                                mView?.provideData(t.model.list, isRefresh)
                            } else {
                                mView?.provideData(arrayListOf(), isRefresh)
                            }
                        } else {
                            mView?.provideData(arrayListOf(), isRefresh)
                        }
                        // The matching indicator is hidden after the data is delivered, chosen by
                        // isRefresh just as in onFailure.
                        if (isRefresh) {
                            mView?.hideRefresh()
                        } else {
                            mView?.hideLoadMore()
                        }
                    }
                })
            ) as Disposable
        )
    }
}
