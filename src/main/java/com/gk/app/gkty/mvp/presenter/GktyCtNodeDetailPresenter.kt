/*
 * Drives a complaint-node detail screen. It reads the order, progress and project identifiers from
 * a Bundle, loads the first page of detail together with its replies, pages through further
 * replies, and posts one of four status actions chosen by a button type string. handleBundleExtras
 * has to run before any request, because every request sends mOrderUid. loadData has to succeed
 * before loadDataMore and checkReply are useful, since it resets the page counter and fills
 * mCreatorUid and channelAuths. Every outcome is passed to the view through the nullable mView,
 * and each subscription is handed to addDispose.
 */
package com.gk.app.gkty.mvp.presenter

import android.os.Bundle

import com.gk.app.gkty.contans.GktyConstants
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.gkty.mvp.contract.GktyCtNodeDetailContract
import com.gk.app.gkty.mvp.model.GktyComplaintModel
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnCommonLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver

class GktyCtNodeDetailPresenter : BaseLifecycleMvpPresenter<GktyCtNodeDetailContract.IGktyCtNodeDetailView>() {

    private val mModel = GktyComplaintModel()
    /**
     * Stays -1 when the Bundle carries no project type extra.
     */
    private var mProjectType = -1
    private var mOrderUid = ""
    private var mProgressUid = ""
    private var mCreatorUid = ""
    /**
     * One-shot value that getActionType reads and then clears.
     */
    private var mActionType = 0

    /**
     * Number of the last reply page loaded. loadData sets it back to 1, and loadDataMore asks for
     * mPage + 1.
     */
    private var mPage = 1
    private val mPageSize = 15

    // 可操作频道
    var channelAuths: ArrayList<Int>? = null

    fun getOrderUid(): String {
        return mOrderUid
    }

    fun getProjectType(): Int {
        return mProjectType
    }

    fun getProgressUid(): String {
        return mProgressUid
    }

    /**
     * A positive actionType is reported as 1 once and then reset, so later calls return 0. For
     * example, an extra of 2 gives 1 on the first call and 0 on the second. Zero or a negative
     * value is returned unchanged every time.
     */
    fun getActionType(): Int {
        if (mActionType > 0) {
            mActionType = 0
            return 1
        }
        return mActionType
    }

    fun handleBundleExtras(extras: Bundle) {
        mProjectType = extras.getInt(GktyConstants.PARAM_NAME_PROTYPE, -1)
        mOrderUid = extras.getString("orderUid", "")
        mProgressUid = extras.getString("progressUid", "")
        mActionType = extras.getInt("actionType", 0)
    }

    /**
     * Replying is allowed only when channelAuths contains 3. If channelAuths is still null
     * (loadData has not succeeded yet) or lacks 3, a toast is shown and the result is false.
     */
    fun checkReply(): Boolean {
        val has = channelAuths?.contains(3)
        if (has != null && has) {
            return true
        }
        MyToastUtil.show("非常抱歉！你没有在该频道评论的权限！")
        return false
    }

    /**
     * Branches on the result. Code 10000 with channel 1 in channelAuths shows the content. Code
     * 10000 without channel 1 is treated as having no browse permission. Code 10008 is shown as
     * deleted. Any other code, or a stream error, shows a retryable load error.
     */
    fun loadData() {
        addDispose(
                mModel.getCtDetail(mOrderUid, mProgressUid, mPageSize).subscribe({
                    mView?.cancelLoadDialog()
                    if (it.code == 10000) {
                        mPage = 1
                        // Falls back to "aa" when the response has no creator uid. The value is
                        // sent with every later reply-page request.
                        mCreatorUid = it.creatorUid ?: "aa"
                        channelAuths = it.channelAuths
                        // A full page (15 or more items) leaves load-more enabled. A shorter page
                        // means no further replies, so load-more is turned off.
                        mView?.setLoadMoreEnable(it.currPageSize >= mPageSize)
                        if (channelAuths != null && channelAuths!!.contains(1)) {
                            mView?.hideRefresh(true)
                            // An empty or null content list skips loadDataSuccess, so the view
                            // receives nothing to show.
                            if (it.content != null && it.content!!.size > 0) {
                                mView?.loadDataSuccess(it.content!!)
                            }
                        } else {
                            mView?.hideRefresh(false)
                            mView?.loadDataDelete("非常抱歉！你没有该工单的浏览权限！")
                        }
                    } else {
                        // 10008 uses the same loadDataDelete view call as the missing-permission
                        // case, but with the server's message.
                        if (it.code == 10008) {
                            mView?.loadDataDelete(it.msg ?: "加载数据失败，请重试")
                            mView?.hideRefresh(false)
                        } else {
                            mView?.hideRefresh(false)
                            mView?.loadDataError(it.msg ?: "加载数据失败，请重试")
                        }
                    }
                }, {
                    mView?.cancelLoadDialog()
                    mView?.hideRefresh(false)
                    mView?.loadDataError("加载数据失败，请重试")
                })
        )
    }

    /**
     * Requests the next page. After loadData that is page 2. mPage only advances on code 10000, so
     * after a failure the next call asks for the same page again.
     */
    fun loadDataMore() {
        addDispose(
                mModel.getCtDetailReply(mOrderUid, mProgressUid, mPage + 1, mPageSize, mCreatorUid).subscribe({
                    if (it.code == 10000) {
                        mPage++
                        mView?.hideLoadMore(true)
                        mView?.setLoadMoreEnable(it.currPageSize >= mPageSize)
                        if (it.content != null && it.content!!.size > 0) {
                            mView?.loadMoreDataSuccess(it.content!!)
                        }
                    } else {
                        mView?.hideLoadMore(false)
                        mView?.showToastMsg("加载更多失败，请重试")
                    }
                }, {
                    mView?.hideLoadMore(false)
                    mView?.showToastMsg("加载更多失败，请重试")
                })
        )
    }

    /**
     * Any type string other than these four is ignored without feedback.
     */
    fun handleReal(type: String) {
        when (type) {
            // 按钮：业主取消
            "USER_CANCEL" -> postCtUserCancel()
            // 按钮：管家取消
            "COMMUNITY_CANCEL" -> postCtCommunityCancel()
            // 按钮：责任部门完结
            "PMC_ACCOMPLISH" -> postCtPmcEnd()
            // 按钮：管家完结
            "COMMUNITY_ACCOMPLISH" -> postCtCommunityEnd()
            else -> {
            }
        }
    }

    /**
     * Every action post works the same way. It shows the loading dialog, sends mOrderUid, and
     * closes the dialog on either outcome. Success calls handleSuccess on the view. Failure shows
     * the error text through showNetWorkDefaultMsg, together with the network flag.
     */
    private fun postCtPmcEnd() {
        mView?.showLoading()
        addDispose(
                mModel.postCtPmcEnd(mOrderUid, OnSuccessAndFaultObserver(object : OnCommonLoadDataListener<Any>() {
                    override fun onFailure(error: String, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                    }

                    override fun onSuccess(t: Any, msg: String) {
                        mView?.cancelLoadDialog()
                        mView?.handleSuccess()
                    }
                }))
        )
    }

    /**
     * Owner-cancel action, handled the same way as postCtPmcEnd.
     */
    private fun postCtUserCancel() {
        mView?.showLoading()
        addDispose(
                mModel.postCtUserCancel(mOrderUid, OnSuccessAndFaultObserver(object : OnCommonLoadDataListener<Any>() {
                    override fun onFailure(error: String, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                    }

                    override fun onSuccess(t: Any, msg: String) {
                        mView?.cancelLoadDialog()
                        mView?.handleSuccess()
                    }
                }))
        )
    }

    /**
     * Steward-cancel action, handled the same way as postCtPmcEnd.
     */
    private fun postCtCommunityCancel() {
        mView?.showLoading()
        addDispose(
                mModel.postCtCommunityCancel(mOrderUid, OnSuccessAndFaultObserver(object : OnCommonLoadDataListener<Any>() {
                    override fun onFailure(error: String, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                    }

                    override fun onSuccess(t: Any, msg: String) {
                        mView?.cancelLoadDialog()
                        mView?.handleSuccess()
                    }
                }))
        )
    }

    /**
     * Steward-complete action, handled the same way as postCtPmcEnd.
     */
    private fun postCtCommunityEnd() {
        mView?.showLoading()
        addDispose(
                mModel.postCtCommunityEnd(mOrderUid, OnSuccessAndFaultObserver(object : OnCommonLoadDataListener<Any>() {
                    override fun onFailure(error: String, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                    }

                    override fun onSuccess(t: Any, msg: String) {
                        mView?.cancelLoadDialog()
                        mView?.handleSuccess()
                    }
                }))
        )
    }
}
