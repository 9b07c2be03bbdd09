/*
 * Loads paged lists of YqqSmsBean items through YqqModel.getFamilyPage, filtered by a type read
 * from a Bundle and an optional search key, and passes the results to the view. loadData always
 * requests page 1 and resets the page counter. loadDataMore requests the next page and advances
 * the counter only on code 200. Both requests read mType and mSearchKey when they are made. Both
 * enable load-more only when a page comes back with at least mPageSize items.
 */
package com.gk.app.yqq.mvp.presenter

import android.os.Bundle
import android.text.TextUtils

import com.gk.app.yqq.mvp.bean.YqqSmsBean
import com.gk.app.yqq.mvp.contract.YqqSmsContract
import com.gk.app.yqq.mvp.model.YqqModel
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse

class YqqSmsPresenter : BaseLifecycleMvpPresenter<YqqSmsContract.IYqqSmsView>() {
    private var mSearchKey: String? = null
    private var mModel = YqqModel()
    /**
     * Stays -1 when the extras have no "type" entry, and is passed to getFamilyPage unchanged.
     */
    private var mType = -1
    /**
     * Last page loaded; loadDataMore asks for mPage + 1.
     */
    private var mPage = 1
    private val mPageSize = 15

    /**
     * Reads the SMS type from the given extras.
     * @param extras Bundle
     */
    fun handleBundleExtras(extras: Bundle) {
        mType = extras.getInt("type", -1)
    }

    fun updateSearchKey(key: String?) {
        // Null or empty keys are stored as given; any other key is trimmed, e.g. "  abc " becomes
        // "abc".
        mSearchKey = if (TextUtils.isEmpty(key)) key else key!!.trim()
    }

    val currType: Int
        get() = mType

    fun loadData() {
        mView?.showLoading()
        // The fourth parameter of getFamilyPage keeps its default value
        addDispose(mModel.getFamilyPage(1, mPageSize, mType, search = mSearchKey, observer = OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseGkfwtcResponse<YqqSmsBean>> {
            override fun onSuccess(t: BaseGkfwtcResponse<YqqSmsBean>?) {
                mView?.cancelLoadDialog()
                // Reset on every success callback, including a null body or a non-200 code.
                mPage = 1
                if (t == null) {
                    mView?.setLoadMoreEnable(false)
                    mView?.hideRefresh(false)
                    mView?.loadDataError()
                } else {
                    if (t.code == 200) {
                        mView?.hideRefresh(true)
                        if (t.model != null && t.model!!.resultList != null && t.model!!.resultList.size != 0) {
                            // A full page hints at more data: with mPageSize 15, 15 items enables
                            // load-more and 9 disables it.
                            mView?.setLoadMoreEnable(t.model!!.resultList.size >= mPageSize)
                            mView?.loadDataSuccess(false, t.model!!.resultList, mSearchKey)
                        } else {
                            mView?.setLoadMoreEnable(false)
                            // true marks an empty result and is sent with a null list.
                            mView?.loadDataSuccess(true, null, mSearchKey)
                        }
                    } else {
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

        })))
    }

    fun loadDataMore() {
        // The fourth parameter of getFamilyPage keeps its default value
        addDispose(mModel.getFamilyPage(mPage + 1, mPageSize, mType, search = mSearchKey, observer = OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseGkfwtcResponse<YqqSmsBean>> {
            override fun onSuccess(t: BaseGkfwtcResponse<YqqSmsBean>?) {
                if (t == null) {
                    mView?.setLoadMoreEnable(false)
                    mView?.hideLoadMore(false)
                } else {
                    if (t.code == 200) {
                        // Advances on every code 200, including an empty list, so the next
                        // load-more asks for the page after it.
                        mPage += 1
                        mView?.hideLoadMore(true)
                        if (t.model != null && t.model!!.resultList != null && t.model!!.resultList.size != 0) {
                            mView?.let { mView ->
                                mView.setLoadMoreEnable(t.model?.resultList?.size!! >= mPageSize)
                            }
                            mView?.loadMoreDataSuccess(t.model!!.resultList)
                        } else {
                            mView?.setLoadMoreEnable(false)
                        }
                    } else {
                        mView?.hideLoadMore(false)
                        // Non-200 responses show this message through the view.
                        mView?.showToastMsg("加载更多失败，请重试")
                    }
                }
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.hideLoadMore(false)
                // Transport failures show their message through MyToastUtil, not through the view.
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }

        })))
    }

}
