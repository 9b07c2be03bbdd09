/*
 * Drives a search over a project's posts. handleBundleExtras has to run first to set the project
 * id and type. updateSearchKey then stores a key and reloads page 1, and loadDataMore asks for the
 * next page with the same key. mPage moves only when an answer carries code 10000, so a failed
 * page is asked for again on the next try. Item actions each show a loading dialog, send one
 * request through the common model and report the server's new flag back by list position. Every
 * subscription is handed to addDispose.
 */
package com.gk.app.gkty.mvp.presenter

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import cn.rongcloud.common.agk.GkTyUitls
import com.blankj.utilcode.util.ScreenUtils
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.sdk.widgets.CommonPopUtil
import com.gk.app.gkty.bean.GkspTriple
import com.gk.app.gkty.bean.GktyChatRoomBean
import com.gk.app.gkty.bean.GktyOpeItemBean
import com.gk.app.gkty.bean.GktyOpeListAllBean
import com.gk.app.gkty.bean.GktyServiceModuleEntity
import com.gk.app.gkty.contans.GktyConstants
import com.gk.app.gkty.mvp.base.IBaseOpePresenter
import com.gk.app.gkty.mvp.contract.GktySearchContract
import com.gk.app.gkty.mvp.model.GktyOpeCommonModel
import com.gk.app.gkty.mvp.model.GktyOpeModel
import com.gk.app.gkty.ui.activity.GktyQuestPublishActivity
import com.gk.app.gkty.ui.utils.GktyOpeUtils
import com.gk.app.gkty.ui.utils.skipToComplain
import com.gk.app.gkty.ui.widget.GktyOpeMorePop
import com.lxj.xpopup.enums.PopupPosition

/**
 * 运营区搜索: the posts of a project whose text has the search key, paged, with the same item
 * actions (like, collect, classic, delete, more) as the other operation lists.
 */
class GktySearchPresenter : BaseLifecycleMvpPresenter<GktySearchContract.IGktySearchView>(), IBaseOpePresenter {
    private val mCommonModel = GktyOpeCommonModel()
    private val mOpeModel = GktyOpeModel()
    /**
     * Last page loaded. A successful loadData resets it to 1, and only a successful loadDataMore
     * raises it.
     */
    private var mPage = 1
    /**
     * Also the threshold for paging: a page with 15 items keeps load-more on, while 14 or fewer
     * turns it off.
     */
    private val mPageSize = 15 //每页条数
    /**
     * Stays -1 until handleBundleExtras runs; -1 is also what it gets when the extra is missing.
     */
    private var mProjectType = -1
    /**
     * Empty until updateSearchKey is called, so an earlier loadData sends an empty key.
     */
    private var mSearchKey = ""

    var mProjectId = ""

    val projectType: Int
        get() = mProjectType

    override fun handleBundleExtras(extras: Bundle) {
        // Read under the literal key "projectId", which the launching extras must use; a missing
        // key gives an empty id.
        mProjectId = extras.getString("projectId", "")
        mProjectType = extras.getInt(GktyConstants.PARAM_NAME_PROTYPE, -1)
    }

    /** A new search key: the list starts again from its first page. */
    fun updateSearchKey(key: String) {
        mSearchKey = key
        loadData()
    }

    override fun loadData() {
        // Always asks for page 1, whatever mPage holds, and resets mPage only once the answer
        // succeeds.
        val request = mOpeModel.getOpeSearch(mProjectId, mProjectType, 1, mPageSize, mSearchKey)
            .subscribe({ response: GktyOpeListAllBean ->
                if (response.code == 10000) {
                    mPage = 1
                    mView?.hideRefresh(true)
                    val data = response.opeListBean?.data
                    // The first argument to loadDataSuccess is true only when the search found
                    // nothing, and the list is then passed as null.
                    if (!data.isNullOrEmpty()) {
                        mView?.setLoadMoreEnable(data.size >= mPageSize)
                        mView?.loadDataSuccess(false, data)
                    } else {
                        mView?.setLoadMoreEnable(false)
                        mView?.loadDataSuccess(true, null)
                    }
                } else {
                    // Uses a generic message when the server sends none. Load-more is left as it
                    // was, unlike the error handler below.
                    MyToastUtil.show(response.msg ?: "加载数据失败，请重试")
                    mView?.hideRefresh(false)
                    mView?.loadDataError()
                }
            }) {
                // A thrown error or network failure also turns load-more off.
                mView?.setLoadMoreEnable(false)
                mView?.hideRefresh(false)
                mView?.loadDataError()
            }
        addDispose(request)
    }

    override fun loadDataMore() {
        // After pages 1 and 2 (mPage 2) this asks for page 3. If it fails, mPage stays 2, so the
        // next call asks for page 3 again.
        val request = mOpeModel.getOpeSearch(mProjectId, mProjectType, mPage + 1, mPageSize, mSearchKey)
            .subscribe({ response: GktyOpeListAllBean ->
                if (response.code == 10000) {
                    mPage++
                    mView?.hideLoadMore(true)
                    val data = response.opeListBean?.data
                    if (!data.isNullOrEmpty()) {
                        mView?.setLoadMoreEnable(data.size >= mPageSize)
                        mView?.loadMoreDataSuccess(data)
                    } else {
                        // An empty page still counts as loaded: mPage has already moved on and
                        // nothing is appended.
                        mView?.setLoadMoreEnable(false)
                    }
                } else {
                    mView?.hideLoadMore(false)
                    mView?.showToastMsg("加载更多失败，请重试")
                }
            }) {
                mView?.hideLoadMore(false)
                mView?.showToastMsg("加载更多失败，请重试")
            }
        addDispose(request)
    }

    override fun handleCollect(bean: GktyOpeItemBean, position: Int) {
        mView?.showLoading()
        addDispose(
            mCommonModel.postOpeCollect(bean.projectUid, bean.uid,
                OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseRceResponse<String>> {
                    override fun onSuccess(t: BaseRceResponse<String>) {
                        mView?.cancelLoadDialog()
                        if (t.code == 10000) {
                            var flag = 0
                            // Only the text "1" gives 1; any other model, including null, gives 0.
                            flag = if ("1".equals(t.model)) {
                                1
                            } else {
                                0
                            }
                            mView?.handleCollectSuccess(position, flag)
                        } else {
                            mView?.showToastMsg(t.message ?: "操作失败，请重试")
                        }
                    }

                    override fun onFailure(error: String?, arg: Boolean) {
                        mView?.cancelLoadDialog()
                        MyToastUtil.showNetWorkDefaultMsg(error, arg)
                    }
                })
            )
        )
    }

    override fun handleMore(context: Context, bean: GktyOpeItemBean, position: Int, view: View?) {
        val rect = Rect()
        // With a null view the rect stays empty, its top is 0, and the pop opens below.
        view?.getGlobalVisibleRect(rect)
        val morePop = GktyOpeMorePop(context, bean) {
            // Only these three strings act, and "eidt" must match the exact spelling the pop
            // passes. Any other string does nothing.
            when (it) {
                "delete" -> {
                    handleDelete(bean, position)
                }
                "complain" -> { //举报投诉
                    // Complaints are refused for audit status 2 or 3, but editing is refused only
                    // for 3.
                    if (2 == bean.auditStatus || 3 == bean.auditStatus) {
                        MyToastUtil.show("无法操作")
                    } else {
                        skipToComplain(context, bean.uid)
                    }
                }
                "eidt" -> { //修改
                    if (3 == bean.auditStatus) {
                        MyToastUtil.show("无法操作")
                    } else {
                        // Does nothing when the post has no projectUid. The cast needs an Activity
                        // context.
                        bean.projectUid?.let { projectUid ->
                            GktyQuestPublishActivity.launchEditQues(
                                context as Activity, projectUid,
                                mProjectType, bean.uid, 2001
                            )
                        }
                    }

                }
            }
        }
        // Opens toward the larger free space. On a 2000 px screen, an item whose top is at 1200
        // (over 1000) gets the pop above it, and one at 800 gets it below.
        if (rect.top > ScreenUtils.getScreenHeight() / 2) {
            CommonPopUtil.showAttachPop(context, view, 0, PopupPosition.Top, morePop)
        } else {
            CommonPopUtil.showAttachPop(context, view, 0, PopupPosition.Bottom, morePop)
        }
    }

    override fun handleLike(bean: GktyOpeItemBean, position: Int) {
        mView?.showLoading()
        addDispose(
            mCommonModel.putOpeLike(bean.uid,
                OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseRceResponse<Int>> {
                    override fun onSuccess(t: BaseRceResponse<Int>) {
                        mView?.cancelLoadDialog()
                        if (t.code == 10000) {
                            // The view gets the server's answer, not a locally flipped value: 1
                            // means 1, and 0 or null means 0.
                            val flag = if (1 == t.model) 1 else 0
                            mView?.handleLikeSuccess(position, flag)
                        } else {
                            mView?.showToastMsg(t.message ?: "操作失败，请重试")
                        }
                    }

                    override fun onFailure(error: String?, arg: Boolean) {
                        mView?.cancelLoadDialog()
                        MyToastUtil.showNetWorkDefaultMsg(error, arg)
                    }
                })
            )
        )
    }

    override fun handleClassic(bean: GktyOpeItemBean, position: Int) {
        mView?.showLoading()
        // Asks for the opposite of the current state: isClassic 0 sends 1, and any other value
        // sends 0.
        val flag = if (0 == bean.isClassic) 1 else 0
        addDispose(
            mCommonModel.putOpeClassic(bean.uid, flag,
                OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseRceResponse<Int>> {
                    override fun onSuccess(t: BaseRceResponse<Int>) {
                        mView?.cancelLoadDialog()
                        if (t.code == 10000) {
                            var flag = 0
                            // The list shows what the server returned, which may differ from the
                            // flag that was sent.
                            flag = if (1 == t.model) 1 else 0
                            mView?.handleClassicSuccess(position, flag)
                        } else {
                            mView?.showToastMsg(t.message ?: "操作失败，请重试")
                        }
                    }

                    override fun onFailure(error: String?, arg: Boolean) {
                        mView?.cancelLoadDialog()
                        MyToastUtil.showNetWorkDefaultMsg(error, arg)
                    }
                })
            )
        )
    }

    override fun handleDelete(bean: GktyOpeItemBean, position: Int) {
        mView?.showLoading()
        addDispose(
            mCommonModel.deleteOpeQuestion(bean.id,
                OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseRceResponse<Any>> {
                    override fun onSuccess(t: BaseRceResponse<Any>) {
                        mView?.cancelLoadDialog()
                        if (t.code == 10000) {
                            mView?.showToastMsg("删除成功")
                            mView?.handleDeleteSuccess(position)
                        } else {
                            mView?.showToastMsg(t.message ?: "操作失败，请重试")
                        }
                    }

                    override fun onFailure(error: String?, arg: Boolean) {
                        mView?.cancelLoadDialog()
                        MyToastUtil.showNetWorkDefaultMsg(error, arg)
                    }

                })
            )
        )
    }

    /**
     * Only url and requestUid go into the request, along with an empty string and 1. type, isSelf
     * and textUid are passed on to goExtension unchanged.
     */
    fun postOpeAppletRecord(type: Int, url: String, isSelf: Boolean, requestUid: String, textUid: String?) {
        mView?.showLoading()
        addDispose(
            mCommonModel.postOpeAppletRecord(url, requestUid, "", 1,
                OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseRceResponse<Boolean>> {
                    override fun onSuccess(t: BaseRceResponse<Boolean>) {
                        mView?.cancelLoadDialog()
                        // A null model counts as failure and shows the message. Otherwise the
                        // server's boolean becomes goExtension's third argument.
                        if (t.code == 10000 && t.model != null) {
                            if (t.model) {
                                GktyOpeUtils.goExtension(type, url, true, isSelf, requestUid, textUid, mProjectId)
                            } else {
                                GktyOpeUtils.goExtension(type, url, false, isSelf, requestUid, textUid, mProjectId)
                            }
                        } else {
                            mView?.showToastMsg(t.message ?: "操作失败，请重试")
                        }
                    }

                    override fun onFailure(error: String?, arg: Boolean) {
                        mView?.cancelLoadDialog()
                        MyToastUtil.showNetWorkDefaultMsg(error, arg)
                    }
                })
            )
        )
    }
}
