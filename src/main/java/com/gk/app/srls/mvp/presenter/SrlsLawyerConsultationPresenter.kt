/*
 * Loads the lawyer's own consultations page by page and cancels an order, using
 * SrlsConsultationModel for the calls and pushing results to the view. The private page counter is
 * shared across requestInfo calls: a refresh resets it, each request asks for page + 1, and only a
 * successful response with data advances it. Every call shows loading first, closes the dialog in
 * both callbacks and hands its disposable to addDispose. All view calls go through mView?, so a
 * detached view gets nothing.
 */
package com.gk.app.srls.mvp.presenter

import com.gk.app.srls.bean.SrlsLawyerConsultationResult
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.srls.mvp.contract.SrlsConsultationContract
import com.gk.app.srls.mvp.model.SrlsConsultationModel
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnCommonLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver

class SrlsLawyerConsultationPresenter : BaseLifecycleMvpPresenter<SrlsConsultationContract.ISrlsLawyerConsultationView>() {

    /**
     * Counts pages already loaded, not the next page to ask for. Example: a refresh sends page 1
     * and leaves page at 1, so the next load-more sends page 2.
     */
    private var page = 0
    val model = SrlsConsultationModel()

    /**
     * 我的咨询
     *  */
    fun requestInfo(isRefresh: Boolean = true, status: Int = 0) {
        // Resetting to 0 makes a refresh always request page 1, whatever was loaded before.
        if (isRefresh) page = 0
        mView?.showLoading()
        // status is passed to the model unchanged and defaults to 0.
        val dispose = model.getLawyerMineConsultation(page + 1, status, OnSuccessAndFaultObserver(
            object : OnCommonLoadDataListener<SrlsLawyerConsultationResult>() {
                override fun onSuccess(bean: SrlsLawyerConsultationResult?, msg: String?) {
                    mView?.hideRefresh()
                    mView?.hideLoadMore()
                    mView?.cancelLoadDialog()
                    mView?.finishRefresh()
                    if (bean != null) {
                        // The page advances only when data is present, so a null bean or null data
                        // leaves the next load-more on the same page.
                        if (bean.data != null) {
                            page++
                            mView?.provideData(bean.data, isRefresh)
                        } else {
                            // Missing data always replaces the list with an empty one, even during
                            // a load-more, and a toast is shown.
                            mView?.provideData(emptyList(), true)
                            mView?.showToastMsg("数据异常，请重试")
                        }
                    } else {
                        mView?.provideData(emptyList(), true)
                        mView?.showToastMsg("数据异常，请重试")
                    }
                }

                override fun onFailure(errorMsg: String?, isNetWorkError: Boolean) {
                    mView?.hideRefresh()
                    mView?.hideLoadMore()
                    mView?.cancelLoadDialog()
                    // A failed refresh clears the list; a failed load-more keeps the pages
                    // shown, and the next load-more retries the same page.
                    mView?.provideData(emptyList(), isRefresh)
                    mView?.finishRefresh()
                    MyToastUtil.showNetWorkMsg(errorMsg, isNetWorkError)
                }
            })
        )
        // Each request's disposable goes to the base presenter through addDispose rather than
        // being kept here.
        addDispose(dispose)
    }

    /**
     * 律师取消订单
     * */
    fun putLawyerCancelOrder(uid: String) {
        mView?.showLoading()
        val dispose = model.putLawyerCancelOrder(uid, OnSuccessAndFaultObserver(
            object : OnCommonLoadDataListener<String>() {
                override fun onSuccess(bean: String?, msg: String?) {
                    mView?.cancelLoadDialog()
                    // The view is only told the order closed on success; a failure shows a message
                    // and leaves the view as it was.
                    mView?.closeSuccess()
                }

                override fun onFailure(errorMsg: String?, isNetWorkError: Boolean) {
                    mView?.cancelLoadDialog()
                    MyToastUtil.showNetWorkMsg(errorMsg, isNetWorkError)
                }
            })
        )
        addDispose(dispose)
    }

}
