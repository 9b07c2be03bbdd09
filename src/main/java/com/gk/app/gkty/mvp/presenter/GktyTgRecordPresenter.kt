/*
 * Loads a paged list of record beans for one request id through GktyOpeModel and passes each
 * result to the view. handleBundleExtras sets mRequestId, which both loaders send. loadData
 * fetches page 1 and resets mPage; loadDataMore fetches the next page and moves mPage forward only
 * on code 10000. Load-more stays enabled only while pages come back full.
 */
package com.gk.app.gkty.mvp.presenter

import android.os.Bundle

import com.gk.app.gkty.bean.GktyTgRecordBean
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.gkty.mvp.contract.GktyTgRecordContract
import com.gk.app.gkty.mvp.model.GktyOpeModel
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse

class GktyTgRecordPresenter : BaseLifecycleMvpPresenter<GktyTgRecordContract.IGktyTgRecordView>() {

    private var mOpeModel = GktyOpeModel()
    /**
     * Last page loaded successfully: loadData sets it to 1 and loadDataMore increments it.
     */
    private var mPage = 1
    private val mPageSize = 20
    /**
     * Stays empty until handleBundleExtras runs.
     */
    var mRequestId: String =""

    fun handleBundleExtras(extras: Bundle) {
        // An absent key gives the empty default.
        mRequestId = extras.getString("requestUid","")
    }

    fun loadData() {
        mView?.showLoading()
        addDispose(
            mOpeModel.getTgRecord(mRequestId,1,mPageSize,OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseRceResponse<ArrayList<GktyTgRecordBean>>> {
                override fun onSuccess(t: BaseRceResponse<ArrayList<GktyTgRecordBean>>?) {
                    mView?.cancelLoadDialog()
                    // Reset before the null check, so mPage is 1 even when this load fails.
                    mPage = 1
                    if (t == null) {
                        mView?.setLoadMoreEnable(false)
                        mView?.hideRefresh(false)
                        mView?.loadDataError()
                        return
                    }
                    when (t.code) {
                        10000 -> {
                            mView?.hideRefresh(true)
                            if (t.model != null && t.model!!.size != 0) {
                                // A full page (20 items) keeps load-more on, while 7 items turns
                                // it off. A null or empty list goes to the else branch and reports
                                // an empty result.
                                mView?.setLoadMoreEnable(t.model!!.size >= mPageSize)
                                mView?.loadDataSuccess(false, t.model)
                            } else {
                                mView?.setLoadMoreEnable(false)
                                mView?.loadDataSuccess(true, null)
                            }
                        }
                        else -> {
                            // Unlike the null and failure paths, this branch leaves load-more
                            // enablement unchanged.
                            mView?.hideRefresh(false)
                            mView?.loadDataError()
                        }
                    }
                }

                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    mView?.setLoadMoreEnable(false)
                    mView?.hideRefresh(false)
                    mView?.loadDataError()
                }
            }))
        )
    }

    fun loadDataMore() {
        addDispose(
            mOpeModel.getTgRecord(mRequestId,mPage + 1,mPageSize,OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseRceResponse<ArrayList<GktyTgRecordBean>>> {
                override fun onSuccess(t: BaseRceResponse<ArrayList<GktyTgRecordBean>>?) {
                    if (t == null) {
                        mView?.setLoadMoreEnable(false)
                        mView?.hideLoadMore(false)
                        return
                    }
                    when (t.code) {
                        10000 -> {
                            // For example, mPage 1 requests page 2 and becomes 2.
                            mPage += 1
                            mView?.hideLoadMore(true)
                            if (t.model != null && t.model!!.size != 0) {
                                mView?.setLoadMoreEnable(t.model!!.size >= mPageSize)
                                mView?.loadMoreDataSuccess(t.model!!)
                            } else
                                mView?.setLoadMoreEnable(false)
                        }
                        else -> {
                            mView?.hideLoadMore(false)
                            mView?.showToastMsg("加载更多失败，请重试")
                        }
                    }
                }

                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mView?.hideLoadMore(false)
                    // Passes the error text and network flag to MyToastUtil and leaves load-more
                    // enablement unchanged.
                    MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                }
            }))
        )
    }


}
