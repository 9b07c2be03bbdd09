/*
 * Drives a paged list of family message logs for a message-center view. loadData fetches the first
 * page behind a loading dialog, refreshData refetches page one behind the refresh indicator, and
 * loanMoreData appends the next page. All three fill the shared mData list and mPage counter, then
 * hand the whole list to the view. deleteMsg and readMsg act on an item by its position in that
 * list. handleBundleExtras must run before a load for its target item to be animated, because
 * findAnimItem checks only after a successful load or refresh.
 */
package com.gk.app.gkdx.mvp.presenter

import android.os.Bundle
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.gkdx.mvp.bean.SmsLogsInfo
import com.gk.app.gkdx.mvp.contract.MessageCenterContract
import com.gk.app.gkdx.mvp.model.SmsModel
import com.dorvarex.lib.config.gkfwtc.utils.UserRouteUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import io.reactivex.disposables.Disposable

class MessageCenterPresenter: BaseLifecycleMvpPresenter<MessageCenterContract.IMessageCenterView>() {

    /**
     * Family whose logs are fetched; it is 0 when no user info or family is available.
     */
    private var mFamilyId = 0L
    /**
     * Logs gathered across pages in the order received; the positions passed to deleteMsg and
     * readMsg index into this list.
     */
    private var mData: ArrayList<SmsLogsInfo.LogDetailInfo>? = null
    private var smsModel: SmsModel? = SmsModel()

    /**
     * One-shot flag set by handleBundleExtras and cleared by findAnimItem on the first successful
     * load or refresh.
     */
    private var mShowAnim = false
    /**
     * Message id to animate: -1 means none, and null means the extras were absent.
     */
    private var mAnimItemId: Long? = -1L

    /**
     * Last page merged into mData; paging starts at 1.
     */
    private var mPage = 1L
    /**
     * A page returning fewer than 15 logs is treated as the last one, which switches load-more
     * off.
     */
    private val mPageSize = 15L

    init {
        mData = ArrayList()
        val info = UserRouteUtil.tryGetUserInfo()
        mFamilyId = (info?.families?.id?: 0).toLong()
    }

    /**
     * Returns the presenter's own list rather than a copy, so it reflects later loads and
     * deletions.
     */
    val sourceData: ArrayList<SmsLogsInfo.LogDetailInfo>?
        get() = mData

    fun handleBundleExtras(extras: Bundle?) {
        mAnimItemId = extras?.getLong("id", -1)
        // A missing Bundle leaves mAnimItemId null and still turns animation on. A Bundle without
        // "id" yields -1 and leaves it off, while an id such as 42 turns it on.
        if (mAnimItemId == null || mAnimItemId != -1L) {
            mShowAnim = true
        }
    }

    fun loadData() {
        // Paging is reset and the list emptied before the request, so after a failure the view's
        // source stays empty.
        mPage = 1L
        mData?.clear()
        mView?.showLoading()
        addDispose(
            smsModel?.getFamilyLogs(
                OnSuccessAndFaultObserver(
                    object :OnLoadDataListener<SmsLogsInfo> {
                        override fun onSuccess(t: SmsLogsInfo?) {
                            mView?.cancelLoadDialog()
                            if (t == null) {
                                mView?.let {
                                    it.setLoadMoreEnable(false)
                                    it.hideRefresh(false)
                                }
                                return
                            }
                            if (t.logs == null || t.logs.size == 0) {
                                mView?.setLoadMoreEnable(false)
                            } else {
                                mData?.addAll(t.logs)
                                // For example, 15 logs keep load-more enabled, while 9 logs
                                // disable it.
                                mView?.setLoadMoreEnable(t.logs.size >= mPageSize)
                            }
                            mView?.hideRefresh(true)
                            mView?.loadMsgSuccess(mData)
                            findAnimItem(mData!!)
                        }

                        override fun onFailure(error: String?, isNetWork: Boolean) {
                            mView?.let {
                                it.cancelLoadDialog()
                                it.hideRefresh(false)
                                it.showDataErrorDialog()
                            }
                        }

                    }
                ), mFamilyId, mPage, mPageSize
            )
        )
    }

    /**
     * Unlike loadData, the list is cleared only once page one arrives. On failure the current
     * items stay shown and only a toast appears.
     */
    fun refreshData() {
        addDispose(
            smsModel?.getFamilyLogs(
                OnSuccessAndFaultObserver(
                    object: OnLoadDataListener<SmsLogsInfo> {
                        override fun onSuccess(t: SmsLogsInfo?) {
                            if (t == null) {
                                mView?.let {
                                    it.setLoadMoreEnable(false)
                                    it.hideRefresh(false)
                                }
                                return
                            }
                            // Any earlier load-more progress is discarded here, because page one
                            // replaces the whole list.
                            mPage = 1L
                            mData?.clear()
                            if (t.logs == null || t.logs.size == 0) {
                                mView?.setLoadMoreEnable(false)
                            } else {
                                mData?.addAll(t.logs)
                                mView?.setLoadMoreEnable(t.logs.size >= mPageSize)
                            }

                            mView?.hideRefresh(true)
                            mView?.loadMsgSuccess(mData)
                            findAnimItem(mData!!)
                        }

                        override fun onFailure(error: String?, isNetWork: Boolean) {
                            mView?.let {
                                it.hideRefresh(false)
                                it.showToastMsg("刷新失败，请重试")
                            }
                        }

                    }
                ), mFamilyId, 1L, mPageSize
            )
        )
    }

    /**
     * Requests mPage + 1 but advances mPage only after a non-null response, so a failed attempt
     * retries the same page. For example, with mPage 2 it requests page 3, and success sets mPage
     * to 3.
     */
    fun loanMoreData() {
        addDispose(
            smsModel?.getFamilyLogs(
                OnSuccessAndFaultObserver(
                    object: OnLoadDataListener<SmsLogsInfo> {
                        override fun onSuccess(t: SmsLogsInfo?) {
                            if (t == null) {
                                mView?.let {
                                    it.setLoadMoreEnable(false)
                                    it.hideLoadMore(false)
                                }
                                return
                            }

                            // Advances even when the page comes back empty.
                            mPage += 1
                            if (t.logs == null || t.logs.size == 0) {
                                mView?.setLoadMoreEnable(false)
                            } else {
                                mData?.addAll(t.logs)
                                mView?.setLoadMoreEnable(t.logs.size >= mPageSize)
                            }

                            mView?.hideLoadMore(true)
                            mView?.loadMsgSuccess(mData)
                        }

                        override fun onFailure(error: String?, isNetWork: Boolean) {
                            mView?.let {
                                it.hideLoadMore(false)
                                it.showToastMsg("加载更多失败，请重试")
                            }
                        }

                    }
                ), mFamilyId, mPage + 1, mPageSize
            )
        )
    }

    /**
     * position must be a valid index of mData at call time, because its id is read eagerly for the
     * request; a missing list or a null id throws there.
     */
    fun deleteMsg(position: Int) {
        mView?.showLoading()
        addDispose(
            smsModel?.deleteFamilyLog(
                OnSuccessAndFaultObserver(
                    object: OnLoadDataListener<Any> {
                        override fun onSuccess(t: Any?) {
                            mView?.cancelLoadDialog()
                            // Removes whatever item sits at position when the response arrives,
                            // matched by equality through remove(info). The shortened list is then
                            // passed to the view.
                            if (mData != null) {
                                val info = mData?.get(position)
                                mData?.remove(info)
                            }
                            mView?.deleteMsgSuccess(mData)
                            mView?.showToastMsg("删除成功")
                        }

                        override fun onFailure(error: String?, isNetWork: Boolean) {
                            mView?.let {
                                it.cancelLoadDialog()
                                it.showToastMsg("操作失败，请重试")
                            }
                        }

                    }
                ), mFamilyId, mData?.get(position)?.id!!
            )
        )
    }

    /**
     * Marks the item as noticed on the server with the value 1. On success it sets the same flag
     * locally so the view can redraw without a reload. position has the same precondition as in
     * deleteMsg.
     */
    fun readMsg(position: Int) {
        mView?.showLoading()
        addDispose(
            smsModel?.updateFamilyLogNoticed(
                OnSuccessAndFaultObserver(
                    object : OnLoadDataListener<Any> {
                        override fun onSuccess(t: Any?) {
                            mView?.cancelLoadDialog()
                            mData?.get(position)?.isNoticed = 1
                            mView?.readMsgSuccess(mData)
                            mView?.showToastMsg("操作成功")
                        }

                        override fun onFailure(error: String?, isNetWork: Boolean) {
                            mView?.let {
                                it.cancelLoadDialog()
                                it.showToastMsg("操作失败，请重试")
                            }
                        }

                    }
                ), mFamilyId, mData?.get(position)?.id!!, 1L
            )
        )
    }

    // Animates, once, the last item whose message id matches the id passed in the extras
    private fun findAnimItem(dataSource: ArrayList<SmsLogsInfo.LogDetailInfo>) {
        // The flag is cleared before searching, so a later refresh never animates, even if no
        // match was found this time.
        if (!mShowAnim) return
        mShowAnim = false
        var index: Int = -1
        dataSource.forEachIndexed { i, logDetailInfo ->
            if (mAnimItemId == logDetailInfo.familyMessageId) {
                index = i
            }
        }
        if (index != -1) {
            mView?.showItemAnim(index)
        }
    }
}
