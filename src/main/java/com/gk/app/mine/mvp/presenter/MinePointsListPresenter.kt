/*
 * Loads a user's points records page by page and, separately, the user's total award count. The
 * shared mPage counter ties successive queryIntegralListPage calls together. A refresh resets it
 * to 1, each request sends it with a page size of 10, and each successful response advances it. A
 * failed request leaves it unchanged, so the next call asks for the same page again.
 * queryAwardNumTotal keeps no state; it wraps its single request in the loading dialog.
 */
package com.gk.app.mine.mvp.presenter

import com.gk.app.mine.bean.MIneQueryIntegralListPageBean
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.mine.mvp.contract.MinePointsListContract
import com.gk.app.mine.mvp.model.MinePointsListModel
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver

class MinePointsListPresenter : BaseLifecycleMvpPresenter<MinePointsListContract.IMinePointsListView>() {

    private val mModel: MinePointsListModel = MinePointsListModel()

    /**
     * Number of the next page to request, starting at 1.
     */
    private var mPage: Int = 1

    fun queryIntegralListPage(
        isRefresh: Boolean,
        username: String
    ) {
        // For example, a refresh loads page 1 and leaves mPage at 2, and the next two load-more
        // calls request pages 2 and 3.
        if (isRefresh) {
            mPage = 1
        }

        val disposable = mModel.queryIntegralListPage(
            username,
            mPage,
            10,
            OnSuccessAndFaultObserver(
                object : OnLoadDataListener<MIneQueryIntegralListPageBean> {

                    override fun onSuccess(t: MIneQueryIntegralListPageBean?) {
                        // isRefresh is passed through so the view can tell a pull-to-refresh
                        // result from an appended page.
                        mView.hideRefresh(isRefresh)
                        mView.queryIntegralListPageSuccess(isRefresh, t?.list)
                        // Runs after the view has the list, and runs even when the list is null or
                        // empty.
                        mPage++
                    }

                    // On failure the refresh indicator is hidden too, and a message is shown.
                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        mView.hideRefresh(isRefresh)
                        MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                    }

                })
        )

        addDispose(disposable)
    }

    fun queryAwardNumTotal(
        username: String
    ) {
        // Both callbacks below dismiss this dialog.
        mView.showLoading()

        val disposable = mModel.queryAwardNumTotal(
            username,
            OnSuccessAndFaultObserver(
                object : OnLoadDataListener<Int> {

                    // The total arrives as a plain Int and is handed straight to the view.
                    override fun onSuccess(t: Int) {
                        mView.cancelLoadDialog()
                        mView.queryAwardNumTotal(t)
                    }

                    // The loading dialog shown before the request is dismissed on this path too.
                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        mView.cancelLoadDialog()
                        MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                    }

                })
        )

        addDispose(disposable)
    }

}
