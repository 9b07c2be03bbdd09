/*
 * Loads the paged list for one subject. handleBundleExtras sets subjectId and mid, updateSearchKey
 * sets the filter, loadData fetches page 1 and loadDataMore fetches the page after mPage. Both
 * requests pass type 0, a page size of 15, the current subject and the current search key to
 * YqqModel.getFamilyPage, and both register their subscription with addDispose. mPage is the
 * shared state: loadData resets it to 1 on every success callback, and loadDataMore raises it only
 * after a 200 response, so the next call asks for the following page.
 */
package com.gk.app.yqq.mvp.presenter

import android.os.Bundle
import android.text.TextUtils

import com.gk.app.yqq.mvp.bean.YqqSmsBean
import com.gk.app.yqq.mvp.contract.YqqModuleContract
import com.gk.app.yqq.mvp.model.YqqModel
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse

/**
 * @Description: 内页功能层
 */
class YqqModulePresenter : BaseLifecycleMvpPresenter<YqqModuleContract.IYqqModuleView>() {

    private var mModel = YqqModel()
    private var mPage = 1
    private val mPageSize = 15
    private var mSearchKey: String? = null
    private var mSubjectId = -1
    private var mMid = -1

    /**
     * 刷新搜索的内容
     */
    fun updateSearchKey(key: String?) {
        // A null or empty key is stored unchanged and any other key is trimmed, so " math "
        // becomes "math" and "   " becomes an empty string.
        mSearchKey = if (TextUtils.isEmpty(key)) {
            key
        } else {
            key!!.trim()
        }
    }

    val subjectId: Int
        get() = mSubjectId

    val mid: Int
        get() = mMid

    /**
     * 解析传入的参数
     */
    fun handleBundleExtras(extras: Bundle) {
        // A missing key leaves -1, and YqqModel then leaves subjectId out of the request, so the
        // list is not filtered by subject.
        mSubjectId = extras.getInt("subjectId", -1) //科目id
        mMid = extras.getInt("mid", -1)
    }

    /**
     * 加载数据
     */
    fun loadData() {
        mView?.showLoading()
        val disposable = mModel.getFamilyPage(1, mPageSize, 0, mSubjectId, mSearchKey, OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseGkfwtcResponse<YqqSmsBean>> {
                    override fun onSuccess(model: BaseGkfwtcResponse<YqqSmsBean>?) {
                        mView?.cancelLoadDialog()
                        // The reset happens before the code check, so even a reply with a code
                        // other than 200 makes paging start over from page 1.
                        mPage = 1
                        if (model != null) {
                            if (model.code == 200) {
                                mView?.hideRefresh(true)
                                if (model.model != null && model.model.resultList != null && model.model.resultList.size != 0) {
                                    // A full page of 15 or more items keeps load-more on; for
                                    // example, 15 results enable it and 9 results disable it.
                                    mView?.setLoadMoreEnable(model.model.resultList.size >= mPageSize)
                                    mView?.loadDataSuccess(false, model.model.resultList, mSearchKey)
                                } else {
                                    mView?.setLoadMoreEnable(false)
                                    // An empty or missing result list is passed as empty=true with
                                    // a null list, not as an error.
                                    mView?.loadDataSuccess(true, null, mSearchKey)
                                }
                            } else {
                                mView?.hideRefresh(false)
                                mView?.loadDataError()
                            }
                        } else {
                            mView?.setLoadMoreEnable(false)
                            mView?.hideRefresh(false)
                            mView?.loadDataError()
                        }
                    }

                    override fun onFailure(resultMsg: String?, isNetWorkError: Boolean) {
                        mView?.cancelLoadDialog()
                        mView?.setLoadMoreEnable(false)
                        mView?.hideRefresh(false)
                        mView?.loadDataError()
                    }
                }))

        addDispose(disposable)
    }

    /**
     * 加载下一页
     */
    fun loadDataMore() {
        val disposable = mModel.getFamilyPage(mPage + 1, mPageSize, 0, mSubjectId, mSearchKey, OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseGkfwtcResponse<YqqSmsBean>> {
                    override fun onSuccess(model: BaseGkfwtcResponse<YqqSmsBean>?) {
                        if (model != null) {
                            if (model.code == 200) {
                                // The page counter advances only on code 200, including when the
                                // next page comes back empty. A failed load keeps mPage, so a
                                // retry asks for the same page.
                                mPage++
                                mView?.hideLoadMore(true)
                                if (model.model != null && model.model.resultList != null && model.model.resultList.size != 0) {
                                    mView?.setLoadMoreEnable(model.model?.resultList?.size!! >= mPageSize)
                                    mView?.loadMoreDataSuccess(model.model.resultList)
                                } else {
                                    mView?.setLoadMoreEnable(false)
                                }
                            } else {
                                mView?.hideLoadMore(false)
                                mView?.showToastMsg("加载更多失败，请重试")
                            }
                        } else {
                            mView?.setLoadMoreEnable(false)
                            mView?.hideLoadMore(false)
                        }
                    }

                    // Network failures are shown through MyToastUtil and the loaded list is left
                    // in place; unlike loadData, this path does not turn load-more off.
                    override fun onFailure(resultMsg: String?, isNetWorkError: Boolean) {
                        mView?.hideLoadMore(false)
                        MyToastUtil.showNetWorkDefaultMsg(resultMsg, isNetWorkError)
                    }
                }))

        addDispose(disposable)
    }
}
