/*
 * Drives the paged list of a lawyer's evaluations. The lawyer uid is read from the screen's
 * extras, loadData fetches page one and replaces the list, and loadDataMore asks for the page
 * after mPage and appends it. Both requests go through getMyLsDeatilPj, register their
 * subscription with addDispose and report to the view, which may be absent. handleBundleExtras
 * must run before the parameterless overloads so that they use the lawyer from the extras.
 */
package com.gk.app.srls.mvp.presenter

import android.os.Bundle
import com.gk.app.srls.bean.SrlsUserMyLsPjResult
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.srls.mvp.contract.SrlsAllEvaluateContract
import com.gk.app.srls.mvp.model.SrlsMyLsDeatilModel
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnCommonLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver

/**
 * ls的所有评价
 */
class SrlsAllEvaluatePresenter : BaseLifecycleMvpPresenter<SrlsAllEvaluateContract.ISrlsAllEvaluateView>() {
    private var mModel = SrlsMyLsDeatilModel()
    private var mPage = 1
    /**
     * Also the threshold for further pages: a page of 15 items keeps load-more enabled, while 14
     * items means the last page was reached.
     */
    private val mPageSize = 15
    // The lawyer whose evaluations the all-evaluations screen lists, from its "lsUid" extra.
    private var mLawyerUid = ""

    fun handleBundleExtras(extras: Bundle) {
        mLawyerUid = extras.getString("lsUid").orEmpty()
    }

    fun loadData() = loadData(mLawyerUid)

    fun loadDataMore() = loadDataMore(mLawyerUid)

    fun loadData(lawyerUid: String) {
        mView?.showLoading()
        // Resetting the page before the request means a refresh always restarts from the first
        // page and discards any pages loaded by loadDataMore.
        mPage = 1
        mView?.loadDataClear()
        addDispose(
            mModel.getMyLsDeatilPj(mPage, mPageSize, lawyerUid, observer = OnSuccessAndFaultObserver(object : OnCommonLoadDataListener<SrlsUserMyLsPjResult>() {
                override fun onSuccess(t: SrlsUserMyLsPjResult?, msg: String?) {
                    mView?.cancelLoadDialog()
                    if (t == null) {
                        mView?.setLoadMoreEnable(false)
                        mView?.hideRefresh(false)
                        return
                    }
                    mView?.hideRefresh(true)
                    // An empty first page is reported with the true flag and no list, and the
                    // total count is then left unchanged.
                    if (t.data == null || t.data.size == 0) {//没有更多数据了
                        mView?.setLoadMoreEnable(false)
                        mView?.loadDataSuccess(true, null)
                    } else {
                        mView?.setLoadMoreEnable(t.data.size >= mPageSize)
                        mView?.loadDataSuccess(false, t.data)
                        mView?.getAllCount(t.total_count)
                    }
                }

                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mView?.setLoadMoreEnable(false)
                    mView?.hideRefresh(false)
                    mView?.cancelLoadDialog()
                    MyToastUtil.showNetWorkMsg(error, isNetWork)
                    mView?.showDataErrorDialog()
                }
            })))
    }


    //加载更多
    fun loadDataMore(lawyerUid: String) {
        addDispose(
            mModel.getMyLsDeatilPj(mPage + 1, mPageSize, lawyerUid, observer = OnSuccessAndFaultObserver(object : OnCommonLoadDataListener<SrlsUserMyLsPjResult>() {

                override fun onSuccess(t: SrlsUserMyLsPjResult?, msg: String?) {
                    if (t == null) {
                        mView?.setLoadMoreEnable(false)
                        mView?.hideLoadMore(false)
                        return
                    }
                    mView?.hideLoadMore(true)
                    if (t.data == null || t.data.size == 0) {//没有更多数据了
                        mView?.setLoadMoreEnable(false)
                    } else {
                        // mPage advances only after a non-empty page arrives. A failed or empty
                        // load-more leaves it unchanged, so the next attempt requests the same
                        // page again; for example, with mPage at 2 a failure is retried as page 3.
                        mPage++
                        mView?.setLoadMoreEnable(t.data.size >= mPageSize)
                        mView?.loadMoreDataSuccess(t.data)
                    }
                }

                // Unlike a failed refresh, load-more stays enabled here so the user can retry.
                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mView?.hideLoadMore(false)
                    mView?.showToastMsg("加载更多失败，请重试")
                }
            })))
    }
}
