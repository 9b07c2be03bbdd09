/*
 * Drives a paged list screen and two per-item actions, claiming and cancelling, by calling
 * SrysYsMainModel and reporting each outcome to the attached view. getLsQdList restarts at page 1
 * and clears the accumulated list, and loanMoreData then appends later pages to that same list, so
 * it is meant to follow a first load. Both share mData, mForm and mSize, and every request's
 * disposable is handed to addDispose. Results arrive through OnLoadDataListener callbacks, where a
 * response code of 10000 counts as success and other codes get their own messages or a generic
 * error toast.
 */
package com.gk.app.srys.mvp.presenter

import com.gk.app.srys.bean.SrysYsQdListData
import com.gk.app.srys.bean.SrysYsQdListResult
import com.gk.app.srys.bean.SrysYsQdResult
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.srys.mvp.contract.SrysYsMainContract
import com.gk.app.srys.mvp.model.SrysYsMainModel
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse

class SrysYsMainPresenter : BaseLifecycleMvpPresenter<SrysYsMainContract.ISrysLsMainView>() {

    private var mModel: SrysYsMainModel = SrysYsMainModel()

    /**
     * Accumulates items across pages. The same list instance is passed to loadMsgSuccess after
     * each successful load, so the view always receives the whole list rather than only the latest
     * page.
     */
    private var mData: ArrayList<SrysYsQdListData>? = ArrayList()
    /**
     * Current page number, starting at 1. getLsQdList resets it and loanMoreData advances it.
     */
    private var mForm = 1
    /**
     * Page size sent with every request, and also the threshold that decides whether load-more
     * stays enabled.
     */
    private val mSize = 10

    /**
     * 获取列表
     */
    fun getLsQdList() {
        // Resetting the page and clearing the list before the request makes a refresh replace the
        // earlier pages instead of appending to them.
        mForm = 1
        mData?.clear()
        mView?.showLoading()
        addDispose(mModel.getLsQdList(mForm, mSize, OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseRceResponse<SrysYsQdListResult>> {
            override fun onSuccess(t: BaseRceResponse<SrysYsQdListResult>?) {
                mView?.cancelLoadDialog()
                if (t == null) {
                    // A null response turns off load-more without touching the refresh indicator.
                    mView?.setLoadMoreEnable(false)
                    mView?.hideLoadMore(false)
                    return
                }
                if (mForm == 1 && t.model?.data?.size ?: 0 > 0) {

                }
                if (t.code == 10000) {
                    // A success code with no data list is treated as an empty first page and also
                    // shows an error toast. hideRefresh and loadMsgSuccess are not called on this
                    // path.
                    if (t.model?.data == null) {
                        mView?.firstPageNo(true)
                        mView?.showToast("加载失败！请联系管理员")
                    } else {
                        if (t.model?.data?.size == 0) {
                            mView?.firstPageNo(true)
                            mView?.setLoadMoreEnable(false)
                        } else {
                            mView?.firstPageNo(false)
                            t.model?.data?.let {
                                mData?.addAll(it)
                            }
                            // A full page suggests more may follow. With mSize 10, a page of 10
                            // items enables load-more and a page of 7 disables it. The !! is
                            // reached only after the null check above.
                            mView?.setLoadMoreEnable(t.model?.data?.size!! >= mSize)
                        }

                        mView?.hideRefresh(true)
                        // total_count is passed on as received, so it may be null.
                        mView?.getListSize(t.model?.total_count)
                        mView?.loadMsgSuccess(mData)
                    }
                } else {
                    mView?.showToast("加载失败！请联系管理员")
                }
            }

            // Failure here only stops the refresh indicator with false. Unlike the load-more
            // failure, no toast is shown.
            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                mView?.hideRefresh(false)
            }
        })))
    }

    /**
     * 加载更多
     */
    fun loanMoreData() {
        mForm++
        mView?.showLoading()
        // mForm has already been advanced before this request; a failure or non-success code moves
        // it back, so the same page is requested again on the next load-more.
        addDispose(mModel.getLsQdList(mForm, mSize,
            OnGkfwtcWithRawResponseObserver(
                object : OnLoadDataListener<BaseRceResponse<SrysYsQdListResult>> {
                    override fun onSuccess(t: BaseRceResponse<SrysYsQdListResult>?) {
                        mView?.cancelLoadDialog()
                        if (t == null) {
                            mView?.setLoadMoreEnable(false)
                            mView?.hideLoadMore(false)
                            return
                        }
                        if (t.code == 10000) {
                            if (t.model?.data == null) {
                                mView?.showToast("加载失败！请联系管理员")
                            } else {
                                // An empty later page disables load-more, and mForm is left on
                                // that page.
                                if (t.model?.data?.size == 0) {

                                    mView?.setLoadMoreEnable(false)
                                } else {
                                    t.model?.data?.let {
                                        mData?.addAll(it)
                                    }
                                    // Uses the same full-page rule as the first load, so a short
                                    // final page ends load-more.
                                    mView?.setLoadMoreEnable(t.model?.data?.size!! >= mSize)
                                }

                                mView?.hideLoadMore(true)
                                mView?.loadMsgSuccess(mData)
                            }
                        } else {
                            mForm--
                            mView?.showToast("加载失败！请联系管理员")
                        }
                    }

                    // As in the first load, this path calls cancelLoadDialog, so the loading shown
                    // above is dismissed.
                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        mForm--
                        mView?.cancelLoadDialog()
                        mView?.hideLoadMore(false)
                        mView?.showToast("加载更多失败，请重试")
                    }

                }

            )))
    }

    /**
     * 领取
     */
    fun setLsQd(uid: String?) {
        mView?.showLoading()
        // uid?.let builds the request only for a non-null uid. For a null uid, null is passed to
        // addDispose, and showLoading has already run.
        addDispose(uid?.let {
            mModel.setLsQd(
                it,
                OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseRceResponse<SrysYsQdResult>> {
                    override fun onSuccess(t: BaseRceResponse<SrysYsQdResult>?) {
                        mView?.cancelLoadDialog()
                        if (t == null) {
                            mView?.showToast("数据异常，请重试")
                            return
                        }
                        // Only 10000 with a non-null model reaches setLsQdSuccess. 15341 and 15340
                        // each have a fixed message that is used both as the toast and as the
                        // failure text. Any other code gets the generic message.
                        when (t.code) {
                            10000 -> {
                                t.model?.let {
                                    mView?.setLsQdSuccess(it)
                                }
                            }
                            15341 -> {
                                mView?.showToast("您更新资料后还未通过审核，不可操作")
                                mView?.setLsQdFaild("您更新资料后还未通过审核，不可操作")
                            }

                            15340 -> {
                                mView?.showToast("执业证已过期")
                                mView?.setLsQdFaild("执业证已过期")
                            }

                            else -> {
                                mView?.showToast("数据异常，请重试")
                                mView?.setLsQdFaild("数据异常，请重试")
                            }
                        }
                    }

                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        // The raw error text, which may be null, goes to the view while the toast
                        // stays generic.
                        mView?.setLsQdFaild(error)
                        mView?.showToast("数据异常，请重试")
                    }
                })
            )
        })
    }

    /**
     * 取消领取
     */
    fun cancelLsQd(uid: String?) {
        mView?.showLoading()
        addDispose(uid?.let {
            mModel.setLsCancelQd(it,
                OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseRceResponse<String>> {
                    override fun onSuccess(t: BaseRceResponse<String>?) {
                        mView?.cancelLoadDialog()
                        if (t == null) {
                            mView?.showToast("数据异常，请重试")
                            return
                        }
                        // Unlike setLsQd, code 15404 only shows a toast and does not call
                        // setLsQdFaild. Any other code calls setLsQdFaild without showing a toast.
                        when (t.code) {
                            10000 -> {
                                mView?.showToast("取消订单成功")
                                // t.model is handed to setLsQdCancel even when it is null.
                                mView?.setLsQdCancel(t.model)
                            }

                            15404 -> {
                                mView?.showToast("取消订单失败，请联系管理员")
                            }

                            else -> {
                                mView?.setLsQdFaild("数据异常，请重试")
                            }
                        }
                    }

                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        mView?.showToast("数据异常，请重试")
                        // On a network or parse failure the error text is passed to setLsQdFaild,
                        // so the view does not treat it as a completed cancel.
                        error?.let {
                            mView?.setLsQdFaild(it)
                        }
                    }

                }))
        })
    }

}
