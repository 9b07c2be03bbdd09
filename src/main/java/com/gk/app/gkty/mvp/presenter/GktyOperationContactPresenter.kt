/*
 * Fetches a project's operation contacts page by page and pushes the results into the attached
 * view. loadData requests page 1 with a loading indicator and replaces the list. loadDataMore
 * requests the page after mPage and appends to the list. Both calls share mPage, mPageSize and
 * mProjectId. handleBundleExtras must run first, or requests go out with an empty project id. Only
 * response code 10000 counts as success.
 */
package com.gk.app.gkty.mvp.presenter

import android.os.Bundle

import com.gk.app.gkty.bean.GktyOpeContactList
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.gkty.mvp.contract.GktyOperationContactContract
import com.gk.app.gkty.mvp.model.GktyOpeModel
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse

class GktyOperationContactPresenter : BaseLifecycleMvpPresenter<GktyOperationContactContract.IGktyOperationContactView>() {
    private val mOpeModel = GktyOpeModel()
    /**
     * Last page that loaded successfully. loadData resets it to 1, and only a successful
     * loadDataMore advances it, so a failed load-more retries the same page.
     */
    private var mPage = 1
    /**
     * A page with fewer rows than this is treated as the end of the list.
     */
    private val mPageSize = 15
    private var mProjectId = ""
    private var mType = 0

    fun handleBundleExtras(extras: Bundle) {
        // If the bundle has no "projectId", the id stays an empty string rather than null.
        mProjectId = extras.getString("projectId", "")
    }

    fun loadData() {
        mView?.showLoading()
        addDispose(mOpeModel.getOpContact(mProjectId, 1, mPageSize, OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseRceResponse<GktyOpeContactList>> {
            override fun onSuccess(t: BaseRceResponse<GktyOpeContactList>?) {
                mView?.cancelLoadDialog()
                // Reset before checking the response, because this request was always for page 1,
                // even if it failed.
                mPage = 1
                if (t == null) {
                    mView?.setLoadMoreEnable(false)
                    mView?.hideRefresh(false)
                    mView?.loadDataError()
                    return
                }
                if (t.getCode() == 10000) {
                    mView?.hideRefresh(true)
                    if (t.model != null && t.model!!.data != null && t.model!!.data.size != 0) {
                        // For example, 15 rows keep load-more enabled, while 7 rows disable it.
                        mView?.setLoadMoreEnable(t.model!!.data.size >= mPageSize)
                        mView?.loadDataSuccess(false, t.model!!.data)
                    } else {
                        mView?.setLoadMoreEnable(false)
                        mView?.loadDataSuccess(true, null)
                    }
                } else {
                    mView?.hideRefresh(false)
                    mView?.loadDataError()
                }
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                mView?.setLoadMoreEnable(false)
                mView?.hideRefresh(false)
                mView?.loadDataError()
            }

        })))

    }

    fun loadDataMore() {
        addDispose(mOpeModel.getOpContact(mProjectId, mPage + 1, mPageSize, OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseRceResponse<GktyOpeContactList>> {
            override fun onSuccess(t: BaseRceResponse<GktyOpeContactList>?) {
                if (t == null) {
                    mView?.setLoadMoreEnable(false)
                    mView?.hideLoadMore(false)
                    return
                }
                if (t.getCode() == 10000) {
                    // Advanced only after a success code, so the next call asks for the page after
                    // this one.
                    mPage++
                    mView?.hideLoadMore(true)
                    if (t.model != null && t.model!!.data != null && t.model!!.data.size != 0) {
                        mView?.setLoadMoreEnable(t.model?.data?.size!! >= mPageSize)
                        mView?.loadMoreDataSuccess(t.model!!.data)
                    } else {
                        // A success code with no rows means the end was reached; rows already
                        // shown are kept.
                        mView?.setLoadMoreEnable(false)
                    }
                } else {
                    mView?.hideLoadMore(false)
                    mView?.showToastMsg("加载更多失败，请重试")
                }
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                // mPage is not changed here, so the next load-more requests the same page again.
                mView?.hideLoadMore(false)
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }
        })))
    }
}
