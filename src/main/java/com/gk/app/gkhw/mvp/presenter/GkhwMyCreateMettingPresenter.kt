/*
 * Loads a paged list of meeting records for a view through three entry points: first load,
 * pull-to-refresh and load-more. Each one calls the model's myMettingList with a name filter, a
 * role, a page number and a page size of 10. The entry points share the mData list and the mPage
 * counter. The first two reset the page to 1 and clear the list before they request; load-more
 * asks for mPage + 1 and appends to the same list. Every successful response passes the whole list
 * gathered so far to loadMsgSuccess, and a request is started only when the name is non-null.
 */
package com.gk.app.gkhw.mvp.presenter

import com.gk.app.gkhw.bean.GkhwMyCreateMettingData
import com.gk.app.gkhw.bean.GkhwMyCreateMettingRecord
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.gkhw.mvp.contract.GkhwMyCreateMettingContract
import com.gk.app.gkhw.mvp.model.GkhwMyCreateMettingModel
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse

/**
 * 通用会议 我的发起会议 参会的会议
 */
class GkhwMyCreateMettingPresenter : BaseLifecycleMvpPresenter<GkhwMyCreateMettingContract.IGkhwMyCreateMettingView>() {
    /**
     * Model that runs the paged request; every entry point goes through its myMettingList.
     */
    private val mModel : GkhwMyCreateMettingModel
    /**
     * Records gathered across pages; emptied when the list restarts from page 1 and handed whole
     * to the view after each successful response.
     */
    private var mData : ArrayList<GkhwMyCreateMettingRecord>? = null
    /**
     * Last page fetched; set back to 1 by myMettingList and refreshData, and raised only by
     * loanMoreData after a successful response.
     */
    private var mPage : Int
    /**
     * Sent as the page size and also used as the threshold for more data: a page with fewer than
     * 10 records turns load-more off.
     */
    private val mPageSize : Int

    init {
        mModel = GkhwMyCreateMettingModel()
        mData = ArrayList()
        mPage = 1
        mPageSize = 10
    }

    /**
     * 请求会议列表
     */
    fun myMettingList(conventionName1:String?,role:Int) {
        // Resetting before the request means a later load-more starts from page 2 even if this
        // load fails.
        mPage = 1
        //清除旧数据
        mData?.clear()
        (mView as GkhwMyCreateMettingContract.IGkhwMyCreateMettingView?)?.showLoading()
        // If the name is null, the let yields null and no model call is made; otherwise the model
        // call's result is registered through addDispose.
        addDispose(conventionName1?.let { name -> mModel.myMettingList(name, role, mPage,
            mPageSize, OnGkfwtcWithRawResponseObserver(object :
                OnLoadDataListener<BaseGkfwtcResponse<GkhwMyCreateMettingData>> {
                override fun onSuccess(t: BaseGkfwtcResponse<GkhwMyCreateMettingData>?) {
                    (mView as GkhwMyCreateMettingContract.IGkhwMyCreateMettingView?)?.cancelLoadDialog()
                    // With no response object, load-more is turned off and the refresh ends as
                    // failed; loadMsgSuccess is not called, so mData stays empty.
                    if (t == null) {
                        (mView as GkhwMyCreateMettingContract.IGkhwMyCreateMettingView?)?.setLoadMoreEnable(
                            false
                        )
                        (mView as GkhwMyCreateMettingContract.IGkhwMyCreateMettingView?)?.hideRefresh(
                            false
                        )
                        return
                    }
                    // Non-empty records call firstPageNo(0) and turn load-more on only for a full
                    // page, so 10 records enable it and 7 disable it. Empty or null records call
                    // firstPageNo(1) and turn it off. With null records, size != 0 is true (null
                    // != 0), so the extra null check is what sends that case to the else branch.
                    if (t.isSuccess()) {
                        //加载更多开关
                        if (t.model?.records?.size != 0 && t.model?.records != null) {
                            (mView as GkhwMyCreateMettingContract.IGkhwMyCreateMettingView?)?.firstPageNo(
                                0
                            )
                            t.model?.records?.let {
                                // mData was cleared at the start, so after this it holds exactly
                                // the records of page 1.
                                mData?.addAll(it)
                                mView?.setLoadMoreEnable(it.size >= mPageSize)
                            }
                        } else {
                            (mView as GkhwMyCreateMettingContract.IGkhwMyCreateMettingView?)?.firstPageNo(
                                1
                            )
                            (mView as GkhwMyCreateMettingContract.IGkhwMyCreateMettingView?)?.setLoadMoreEnable(
                                false
                            )
                        }
                        (mView as GkhwMyCreateMettingContract.IGkhwMyCreateMettingView?)?.hideRefresh(
                            true
                        )
                        (mView as GkhwMyCreateMettingContract.IGkhwMyCreateMettingView?)?.loadMsgSuccess(
                            mData
                        )
                    } else {
                        (mView as GkhwMyCreateMettingContract.IGkhwMyCreateMettingView?)?.hideRefresh(
                            false
                        )
                        (mView as GkhwMyCreateMettingContract.IGkhwMyCreateMettingView?)?.showDataErrorDialog()
                    }
                }
                // A failed request ends the same way as an unsuccessful response, with an error
                // dialog, and leaves mData empty.
                override fun onFailure(error: String?, isNetWork: Boolean) {
                    (mView as GkhwMyCreateMettingContract.IGkhwMyCreateMettingView?)?.cancelLoadDialog()
                    (mView as GkhwMyCreateMettingContract.IGkhwMyCreateMettingView?)?.hideRefresh(false)
                    (mView as GkhwMyCreateMettingContract.IGkhwMyCreateMettingView?)?.showDataErrorDialog()
                }
            })) })
    }

    /**
     * 刷新
     */
    fun refreshData(conventionName1:String?,role:Int) {
        (mView as GkhwMyCreateMettingContract.IGkhwMyCreateMettingView?)?.showLoading()
        // Page and list are reset before the request, so mData stays empty until a successful
        // response fills it.
        mPage = 1
        //清除旧数据
        mData?.clear()
        // Same flow as myMettingList, except that a failed or unsuccessful refresh shows a toast
        // instead of the error dialog.
        addDispose(
            conventionName1?.let { name ->
            mModel.myMettingList(
                name,
                role,
                mPage,
                mPageSize,
                OnGkfwtcWithRawResponseObserver(object :
                    OnLoadDataListener<BaseGkfwtcResponse<GkhwMyCreateMettingData>> {
                    override fun onSuccess(t: BaseGkfwtcResponse<GkhwMyCreateMettingData>?) {
                        (mView as GkhwMyCreateMettingContract.IGkhwMyCreateMettingView?)?.cancelLoadDialog()
                        // No response: load-more off and the refresh ends as failed; the list is
                        // not sent to the view.
                        if (t == null) {
                            (mView as GkhwMyCreateMettingContract.IGkhwMyCreateMettingView?)?.setLoadMoreEnable(
                                false
                            )
                            (mView as GkhwMyCreateMettingContract.IGkhwMyCreateMettingView?)?.hideRefresh(
                                false
                            )
                            return
                        }
                        // Same branching as the first load: records decide firstPageNo and whether
                        // load-more is on, and an empty result still calls loadMsgSuccess with the
                        // now-empty list.
                        if (t.isSuccess()) {
                            //加载更多开关
                            if (t.model?.records?.size != 0 && t.model?.records != null) {
                                (mView as GkhwMyCreateMettingContract.IGkhwMyCreateMettingView?)?.firstPageNo(
                                    0
                                )
                                t.model?.records?.let {
                                    mData?.addAll(it)
                                    mView?.setLoadMoreEnable(it.size >= mPageSize)
                                }
                            } else {
                                (mView as GkhwMyCreateMettingContract.IGkhwMyCreateMettingView?)?.firstPageNo(
                                    1
                                )
                                (mView as GkhwMyCreateMettingContract.IGkhwMyCreateMettingView?)?.setLoadMoreEnable(
                                    false
                                )
                            }
                            (mView as GkhwMyCreateMettingContract.IGkhwMyCreateMettingView?)?.hideRefresh(
                                true
                            )
                            (mView as GkhwMyCreateMettingContract.IGkhwMyCreateMettingView?)?.loadMsgSuccess(
                                mData
                            )
                        } else {
                            (mView as GkhwMyCreateMettingContract.IGkhwMyCreateMettingView?)?.hideRefresh(
                                false
                            )
                            (mView as GkhwMyCreateMettingContract.IGkhwMyCreateMettingView?)?.showToastMsg(
                                "刷新失败，请重试"
                            )
                        }
                    }

                    // As in the other failure paths, the loading dialog opened by showLoading is
                    // cancelled here.
                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        (mView as GkhwMyCreateMettingContract.IGkhwMyCreateMettingView?)?.cancelLoadDialog()
                        (mView as GkhwMyCreateMettingContract.IGkhwMyCreateMettingView?)?.hideRefresh(
                            false
                        )
                        (mView as GkhwMyCreateMettingContract.IGkhwMyCreateMettingView?)?.showToastMsg(
                            "刷新失败，请重试"
                        )
                    }

                })
            )
            }
        )
    }

    /**
     * 加载更多
     */
    fun loanMoreData(conventionName1:String?,role:Int) {
        (mView as GkhwMyCreateMettingContract.IGkhwMyCreateMettingView?)?.showLoading()
        // Asks for the next page without changing mPage first, and does not clear mData, so new
        // records are appended. For example, after a first load mPage is 1, page 2 is requested,
        // and on success mPage becomes 2, so the next call asks for page 3.
        addDispose(conventionName1?.let { name -> mModel.myMettingList(name, role, mPage + 1,
            mPageSize, OnGkfwtcWithRawResponseObserver(object :
                OnLoadDataListener<BaseGkfwtcResponse<GkhwMyCreateMettingData>> {
                override fun onSuccess(t: BaseGkfwtcResponse<GkhwMyCreateMettingData>?) {
                    (mView as
                            GkhwMyCreateMettingContract.IGkhwMyCreateMettingView?)?.cancelLoadDialog()
                    // With no response, load-more is turned off and the footer ends as failed;
                    // mPage is unchanged.
                    if (t == null) {
                        (mView as GkhwMyCreateMettingContract.IGkhwMyCreateMettingView?)?.setLoadMoreEnable(
                            false
                        )
                        (mView as GkhwMyCreateMettingContract.IGkhwMyCreateMettingView?)?.hideLoadMore(
                            false
                        )
                        return
                    }
                    // On an unsuccessful response, mPage is left as it is and load-more is turned
                    // back on, so the next attempt requests the same page again.
                    if (t.isSuccess()) {
                        // Incremented only here, after success, and also when the returned page is
                        // empty, so an empty page still counts as fetched.
                        mPage++
                        //加载更多开关
                        if (t.model?.records?.size != 0 && t.model?.records != null) {
                            // Unlike the first load and refresh, firstPageNo is not called here;
                            // the view gets only the load-more switch, which stays on for a full
                            // page of 10.
                            t.model?.records?.let {
                                mData?.addAll(it)
                                mView?.setLoadMoreEnable(it.size >= mPageSize)
                            }
                        } else {
                            (mView as GkhwMyCreateMettingContract.IGkhwMyCreateMettingView?)?.setLoadMoreEnable(
                                false
                            )
                        }
                        (mView as GkhwMyCreateMettingContract.IGkhwMyCreateMettingView?)?.hideLoadMore(
                            true
                        )
                        (mView as GkhwMyCreateMettingContract.IGkhwMyCreateMettingView?)?.loadMsgSuccess(
                            mData
                        )
                    } else {
                        (mView as GkhwMyCreateMettingContract.IGkhwMyCreateMettingView?)?.setLoadMoreEnable(
                            true
                        )
                        (mView as GkhwMyCreateMettingContract.IGkhwMyCreateMettingView?)?.hideLoadMore(
                            false
                        )
                        (mView as GkhwMyCreateMettingContract.IGkhwMyCreateMettingView?)?.showToastMsg(
                            "加载更多失败，请重试"
                        )
                    }
                }
                // The loading dialog is closed, the footer reset and a toast shown; the load-more
                // switch is not touched here.
                override fun onFailure(error: String?, isNetWork: Boolean) {
                    (mView as GkhwMyCreateMettingContract.IGkhwMyCreateMettingView?)?.cancelLoadDialog()
                    (mView as GkhwMyCreateMettingContract.IGkhwMyCreateMettingView?)?.hideLoadMore(false)
                    (mView as GkhwMyCreateMettingContract.IGkhwMyCreateMettingView?)?.showToastMsg(
                        "加载更多失败，请重试"
                    )
                }
            })) })
    }
}
