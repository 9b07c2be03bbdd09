/*
 * Loads a law office's lawyer list in pages of 20 for an MVP view, with one call for a fresh first
 * page and one for the next page. Both calls pass a firm id to the model and get results through
 * listener callbacks. Each callback first closes the loading dialog, then drives the view's
 * refresh, load-more and data methods. The shared mPage counter holds the last page loaded: a
 * successful first load resets it, and each successful load-more advances it.
 */
package com.gk.app.srls.mvp.presenter

import com.gk.app.srls.bean.SrlsLawOfficeLawyerBean
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.srls.mvp.contract.SrlsLawOfficeDetailsContract
import com.gk.app.srls.mvp.model.SrlsLawOfficeDetailsModel
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnCommonLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver

class SrlsLawOfficeLawyerPresenter :
    BaseLifecycleMvpPresenter<SrlsLawOfficeDetailsContract.SrlsLawOfficeLawyerView>() {

    private var mModel: SrlsLawOfficeDetailsModel? = SrlsLawOfficeDetailsModel()
    private val mPageSize = 20
    /**
     * Last page given to the view; it starts at 1, so a load-more asks for page 2 even before any
     * refresh has returned.
     */
    private var mPage = 1

    /**
     * Always asks for page 1, whatever mPage holds, so it serves as both the first load and the
     * refresh.
     */
    fun getSimpleListLawyer(firmUid: String) {
        mView?.showLoading()
        addDispose(
            mModel?.getSimpleListLawyer(firmUid, 1, mPageSize,
                OnSuccessAndFaultObserver(object :
                    OnCommonLoadDataListener<SrlsLawOfficeLawyerBean>() {
                    // Any failure ends both refresh and paging: load-more is switched off and the
                    // view shows its error state.
                    override fun onFailure(fault: String, isNetWorkError: Boolean) {
                        mView?.cancelLoadDialog()
                        MyToastUtil.showNetWorkMsg(fault, isNetWorkError)
                        mView?.setLoadMoreEnable(false)
                        mView?.hideRefresh(false)
                        mView?.loadDataError()
                    }

                    override fun onSuccess(t: SrlsLawOfficeLawyerBean?, msg: String) {
                        mView?.cancelLoadDialog()
                        // Reset only on success, so a failed refresh leaves the earlier page count
                        // in place for later load-more calls.
                        mPage = 1
                        // A null body is handled like a failure, except that no toast is shown.
                        if (t == null) {
                            mView?.setLoadMoreEnable(false)
                            mView?.hideRefresh(false)
                            mView?.loadDataError()
                        } else {
                            mView?.hideRefresh(true)
                            // An empty or missing list passes true with no data; a non-empty list
                            // passes false with the items.
                            if (t.data == null || t.data.size == 0) {
                                mView?.setLoadMoreEnable(false)
                                mView?.loadDataSuccess(true, null)
                            } else {
                                // More pages are assumed only when a full page arrived: 20 items
                                // keep load-more on, 13 turn it off.
                                mView?.setLoadMoreEnable(t.data.size >= mPageSize)
                                mView?.loadDataSuccess(false, t.data)
                            }
                        }
                    }

                }))
        )
    }

    /**
     * Asks for the page after mPage; with mPage 1 this requests page 2, and success moves mPage to
     * 2, so the next call asks for page 3.
     */
    fun loadDataMore(firmUid: String) {
        mView?.showLoading()
        addDispose(
            mModel?.getSimpleListLawyer(firmUid, mPage + 1, mPageSize,
                OnSuccessAndFaultObserver(object :
                    OnCommonLoadDataListener<SrlsLawOfficeLawyerBean>() {
                    // mPage is left unchanged here, so calling again retries the same page.
                    override fun onFailure(fault: String, isNetWorkError: Boolean) {
                        mView?.cancelLoadDialog()
                        MyToastUtil.showNetWorkMsg(fault, isNetWorkError)
                        mView?.hideLoadMore(false)
                    }

                    override fun onSuccess(t: SrlsLawOfficeLawyerBean?, msg: String) {
                        mView?.cancelLoadDialog()
                        // Advanced on any successful reply, including a null or empty one.
                        mPage++
                        if (t == null) {
                            mView?.setLoadMoreEnable(false)
                            mView?.hideLoadMore(false)
                        } else {
                            mView?.hideLoadMore(true)
                            // An empty page only disables load-more; nothing is appended to the
                            // list.
                            if (t.data == null || t.data.size == 0) {
                                mView?.setLoadMoreEnable(false)
                            } else {
                                mView?.setLoadMoreEnable(t.data.size >= mPageSize)
                                mView?.loadMoreDataSuccess(t.data)
                            }
                        }
                    }

                }))
        )
    }
}
