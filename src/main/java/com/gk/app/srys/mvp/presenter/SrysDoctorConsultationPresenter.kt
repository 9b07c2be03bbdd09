/*
 * Loads the doctor's own consultation list page by page and hands each result to the view, with
 * refresh and load-more sharing one method. The page field counts the pages already loaded. A
 * request always asks for page + 1, and only a success with non-null data moves the count forward,
 * so a failed or empty reply leaves the next load-more asking for the same page. Each subscription
 * is registered with addDispose.
 */
package com.gk.app.srys.mvp.presenter

import com.gk.app.srys.bean.SrysDoctorConsultationResult
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.srys.mvp.contract.SrysConsultationContract
import com.gk.app.srys.mvp.model.SrysConsultationModel
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnCommonLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver

class SrysDoctorConsultationPresenter :
    BaseLifecycleMvpPresenter<SrysConsultationContract.ISrysDoctorConsultationView>() {
    /**
     * Pages loaded so far. For example, a refresh sets page to 0, page 1 is requested and a good
     * reply sets page to 1, so the next load-more asks for page 2.
     */
    private var page = 0
    val model = SrysConsultationModel()

    fun requestInfo(isRefresh: Boolean = true) {
        if (isRefresh) {
            page = 0
        }
        mView?.showLoading()
        addDispose(
            model?.getDoctorMineConsultation(
                page + 1,
                OnSuccessAndFaultObserver(object : OnCommonLoadDataListener<SrysDoctorConsultationResult>() {
                    override fun onSuccess(t: SrysDoctorConsultationResult?, msg: String) {
                        mView?.hideRefresh()
                        mView?.hideLoadMore()
                        mView?.cancelLoadDialog()
                        if (t != null) {
                            if (t.data != null) {
                                page++
                                mView?.provideData(t.data, isRefresh)
                            } else {
                                // A missing data list clears the view even on load-more, because
                                // true is passed as the refresh flag here.
                                mView?.provideData(emptyList(), true)
                                mView?.showToastMsg("数据异常，请重试")
                            }
                        } else {
                            mView?.provideData(emptyList(), true)
                            mView?.showToastMsg("数据异常，请重试")
                        }
                    }

                    override fun onFailure(error: String, isNetWork: Boolean) {
                        mView?.hideRefresh()
                        mView?.hideLoadMore()
                        mView?.cancelLoadDialog()
                        // A failed refresh clears the list; a failed load-more keeps the pages
                        // shown, and page is left unchanged so the next load-more retries it.
                        mView?.provideData(emptyList(), isRefresh)
                        MyToastUtil.showNetWorkMsg(error, isNetWork)
                    }
                })
            )
        )
    }
}
