/*
 * Drives a work-order detail screen: it reads the order and progress uids from the launch extras,
 * loads the first page of replies, pages in more replies, and sends cancel or complete requests
 * through the upkeep model. handleBundleExtras must run before loadData, and loadData before
 * loadDataMore. loadData resets the page counter and stores the creator uid that paging sends,
 * along with the channel permissions that checkReply reads. Every subscription is registered with
 * addDispose, so it is released with the presenter's lifecycle. View callbacks go through the
 * nullable mView because the view may already be detached.
 */
package com.gk.app.gkty.mvp.presenter

import android.os.Bundle
import com.gk.app.gkty.contans.GktyConstants
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.gkty.mvp.contract.GktyNodeDetailContract
import com.gk.app.gkty.mvp.model.GktyUpkeepModel
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnCommonLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver

class GktyNodeDetailPresenter : BaseLifecycleMvpPresenter<GktyNodeDetailContract.IGktyNodeDetailView>() {
    /**
     * Launch-source flag that getActionType reads once and then clears.
     */
    private var mActionType: Int = 0
    /**
     * Stays -1 when the launching bundle has no project type extra.
     */
    private var mProjectType: Int = -1
    private var mOrderUid: String = ""
    private var mProgressUid: String = ""
    private var mCreatorUid: String = ""
    var channelAuths: ArrayList<Int>? = null

    /**
     * Number of the last page loaded. loadDataMore asks for mPage + 1 and increments only on
     * success, so a failed page is retried with the same number.
     */
    private var mPage = 1
    private val mPageSize = 15

    private val mModel: GktyUpkeepModel = GktyUpkeepModel()


    fun getProjectType(): Int {
        return mProjectType
    }

    fun getOrderUid(): String {
        return mOrderUid
    }

    fun getProgressUid(): String {
        return mProgressUid
    }


    /**
     * The two uid extras default to empty strings, so later requests are sent with empty ids if
     * the launcher omitted them.
     */
    fun handleBundleExtras(extras: Bundle) {
        //获取项目类型
        mProjectType = extras.getInt(GktyConstants.PARAM_NAME_PROTYPE, -1)
        mOrderUid = extras.getString("orderUid", "")
        mProgressUid = extras.getString("progressUid", "")
        //获取请求途径
        mActionType = extras.getInt("actionType", 0)
    }


    /**
     * 根据不同跳转来源选择是否跳转到评价界面
     */
    fun getActionType(): Int {
        // The value is handed out only once. For example, with mActionType 2 the first call
        // returns 1 and resets the flag, so a second call returns 0. A zero or negative flag is
        // returned unchanged.
        var toType = mActionType
        //跳转到评价界面
        if (mActionType > 0) {
            toType = 1
            //清空标记位
            mActionType = 0
        }
        return toType
    }


    /**
     * 检查 用户是否有权限 回复
     */
    fun checkReply(): Boolean {
        // Permission code 3 allows replying. A null list or a list without 3 shows a toast and
        // returns false.
        if (channelAuths != null && channelAuths!!.contains(3)) {
            //有权限 回复该工单
            return true
        }
        MyToastUtil.show("非常抱歉！你没有在该频道评论的权限！")
        return false
    }

    /**
     * 加载数据
     */
    fun loadData() {
        mModel.getUkDetail(mOrderUid, mProgressUid, mPageSize)
            .subscribe({ baseUpkeepDALLBean ->
                val view = mView
                if (view != null) {
                    view.cancelLoadDialog()
                }
                // Code 10000 means success and 10008 means the order is gone. Any other code is
                // treated as an error the user can retry by refreshing.
                if (baseUpkeepDALLBean.code == 10000) {
                    //成功
                    //第1页
                    mPage = 1
                    // Falls back to a fixed placeholder when the response carries no creator uid.
                    // Later loadDataMore calls send this value.
                    mCreatorUid = baseUpkeepDALLBean.creatorUid ?: "aa"
                    channelAuths = baseUpkeepDALLBean.channelAuths

                    //是否可以支持上拉加载
                    var isZero = false
                    // Example: with a page size of 15, a first page of 15 or more items enables
                    // load-more, while 14 items marks the end of the list.
                    if (baseUpkeepDALLBean.currPageSize >= mPageSize) {
                        isZero = true
                    }
                    mView?.setLoadMoreEnable(isZero)


                    if (channelAuths != null) {
                        // Permission code 1 allows viewing. Without it, or when the list is null,
                        // the content is not shown and the view reports that the order cannot be
                        // browsed.
                        if (channelAuths!!.contains(1)) {
                            mView?.hideRefresh(true)
                            val getList = baseUpkeepDALLBean.content
                            // An empty or null content list leaves the view's list untouched
                            // instead of clearing it.
                            if (getList != null && getList.size > 0) {
                                mView?.loadDataSuccess(getList)
                            }
                        } else {
                            //删除
                            mView?.hideRefresh(false)
                            mView?.loadDataDelete("非常抱歉！你没有该工单的浏览权限！")
                        }
                    } else {
                        mView?.hideRefresh(false)
                        mView?.loadDataDelete("非常抱歉！你没有该工单的浏览权限！")
                    }
                } else if (baseUpkeepDALLBean.code == 10008) {
                    //删除
                    mView?.loadDataDelete(baseUpkeepDALLBean.msg ?: "加载数据失败，请重试")
                    //删除
                    mView?.hideRefresh(false)
                } else {
                    //需要刷新的错误
                    mView?.hideRefresh(false)
                    mView?.loadDataError(baseUpkeepDALLBean.msg ?: "加载数据失败，请重试")
                }
            }, {
                // Network or parse failures close the dialog and show the same retryable error as
                // an unknown server code.
                val view = mView
                if (view != null) {
                    view.cancelLoadDialog()
                }
                mView?.hideRefresh(false)
                mView?.loadDataError("加载数据失败，请重试")
            }).also { addDispose(it) }
    }


    fun loadDataMore() {
        // Requests the page after the last loaded one and passes along the creator uid stored by
        // loadData.
        mModel.getUkDetailReply(mOrderUid, mProgressUid, mPage + 1, mPageSize, mCreatorUid)
            .subscribe({

                if (it.code == 10000) {
                    //成功
                    mPage++
                    mView?.hideLoadMore(true)

                    //是否可以支持上拉加载
                    mView?.setLoadMoreEnable(it.currPageSize >= mPageSize)
                    // As on the first load, an empty page enables or disables load-more but
                    // delivers no items.
                    if (it.content != null && it.content!!.size > 0) {
                        mView?.loadMoreDataSuccess(it.content!!)
                    }
                } else {
                    //需要刷新的错误
                    mView?.hideLoadMore(false)
                    mView?.showToastMsg("加载更多失败，请重试")
                }
            }, {
                //需要刷新的错误
                mView?.hideLoadMore(false)
                mView?.showToastMsg("加载更多失败，请重试")
            }).also { addDispose(it) }
    }


    /**
     * Only "CANCEL" and "ACCOMPLISH" trigger a request; any other string is ignored.
     */
    fun handleReal(type: String) {
        if (type == "CANCEL") {
            postUkCancel()
        } else if (type == "ACCOMPLISH") {
            postUkPmcEnd()
        }
    }


    /**
     * 工单 撤销
     */
    private fun postUkCancel() {
        // The loading dialog shown here is closed in both the failure and the success callback.
        mView?.showLoading()
        // The returned subscription is registered so it is released with
        // the presenter's lifecycle.
        mModel.postUkCancel(mOrderUid, OnSuccessAndFaultObserver(object : OnCommonLoadDataListener<Any>() {
            override fun onFailure(error_msg: String, isNetWorkError: Boolean) {

                val view = mView
                if (view != null) {
                    view.cancelLoadDialog()
                }
                MyToastUtil.showNetWorkDefaultMsg(error_msg, isNetWorkError)
            }

            override fun onSuccess(ts: Any?, msg: String) {

                val view = mView
                if (view != null) {
                    view.cancelLoadDialog()
                }
                val view1 = mView
                if (view1 != null) {
                    view1.handleSuccess()
                }
            }
        })).also { addDispose(it) }
    }


    /**
     * 工单 完成
     */
    fun postUkPmcEnd() {
        mView?.showLoading()
        // Same flow as the cancel request. On success the view's handleSuccess runs after the
        // dialog is closed, and on failure only a toast is shown.
        mModel.postUkPmcEnd(mOrderUid, OnSuccessAndFaultObserver(object : OnCommonLoadDataListener<Any>() {
            override fun onFailure(error_msg: String, isNetWorkError: Boolean) {

                val view = mView
                if (view != null) {
                    view.cancelLoadDialog()
                }
                MyToastUtil.showNetWorkDefaultMsg(error_msg, isNetWorkError)
            }

            override fun onSuccess(ts: Any, msg: String) {

                val view = mView
                if (view != null) {
                    view.cancelLoadDialog()
                }
                val view1 = mView
                if (view1 != null) {
                    view1.handleSuccess()
                }
            }
        })).also { addDispose(it) }
    }
}
