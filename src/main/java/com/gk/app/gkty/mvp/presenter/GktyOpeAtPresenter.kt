/*
 * Drives a paged list screen for one module and the actions on its items, sitting between the view
 * contract and two model classes. handleBundleExtras must run first: it fills the project id,
 * project type, moduleType and power list that every later request and getter reads. loadData and
 * loadDataMore use moduleType to pick one of three request pairs, and all of them share the mPage
 * counter and a fixed page size. The item actions (collect, like, classic, delete and the more
 * popup) show a loading dialog, send one request and report the item position plus the server's
 * flag back to the view. Separate requests open a chat room, record a link visit and fetch the top
 * sub-modules.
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
import com.gk.app.gkty.bean.GkspTriple
import com.gk.app.gkty.bean.GktyChatRoomBean
import com.gk.app.gkty.bean.GktyOpeItemBean
import com.gk.app.gkty.bean.GktyOpeListAllBean
import com.gk.app.gkty.bean.GktyServiceModuleEntity
import com.gk.app.gkty.contans.GktyConstants
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.gkty.mvp.base.IBaseOpePresenter
import com.gk.app.gkty.mvp.contract.GktyOpeAtContract
import com.gk.app.gkty.mvp.model.GktyOpeCommonModel
import com.gk.app.gkty.mvp.model.GktyOpeModel
import com.gk.app.gkty.ui.activity.GktyQuestPublishActivity
import com.gk.app.gkty.ui.utils.GktyOpeUtils
import com.gk.app.gkty.ui.utils.skipToComplain
import com.gk.app.gkty.ui.widget.GktyOpeMorePop
import com.lxj.xpopup.enums.PopupPosition
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.sdk.widgets.CommonPopUtil

class GktyOpeAtPresenter : BaseLifecycleMvpPresenter<GktyOpeAtContract.IGktyOpeAtView>(), IBaseOpePresenter {
    /**
     * Model for the per-item requests: collect, like, classic, delete and the link record.
     */
    private val mCommonModel = GktyOpeCommonModel()
    /**
     * Model for the list pages, the chat room check and the top sub-modules.
     */
    private val mOpeModel = GktyOpeModel()
    /**
     * Last page loaded with success. A refresh resets it to 1, and only a load-more reply with
     * code 10000 raises it, so a failed load-more asks for the same page again.
     */
    private var mPage = 1
    /**
     * A reply with at least this many items keeps load-more on. A shorter reply ends paging.
     */
    private val mPageSize = 15 //每页条数

    /**
     * Stays -1 until handleBundleExtras reads it. Every list request and getTranStr use it.
     */
    private var mProjectType = -1

    /**
     * 模块类型，-101 ~ -104 为固定列表，其余按模块类型加载
     */
    var moduleType = 0
        private set

    /**
     * 模块title
     */
    var moduleName = ""
        private set

    /**
     * Only handleBundleExtras sets it. Outside code can read it but not write it.
     */
    var moduleHint = ""
        private set

    /**
     * 发布权限
     */
    var releasePower = -1

    /**
     * 是否显示聊天室
     */
    var showChatRoom = -1

    /**
     * Comes from the "topLabel" extra, or is empty when that extra is absent.
     */
    var topLabel = ""

    /**
     * 黄条提示内容
     */
    var yellowBarPrompt = ""

    /**
     * 权限
     */
    var powerList: ArrayList<String>? = null
    /**
     * Empty when the "projectId" extra is absent. It is sent with every list request and passed on
     * to goExtension.
     */
    var mProjectId = ""

    /**
     * Every field is overwritten with the extra's value or its default, so calling it again
     * replaces all earlier state. getStringArrayList can return null, which userBManager and
     * newShown then treat as no permissions.
     */
    override fun handleBundleExtras(extras: Bundle) {
        mProjectId = extras.getString("projectId", "")
        mProjectType = extras.getInt(GktyConstants.PARAM_NAME_PROTYPE, -1)
        moduleType = extras.getInt("moduleType", 0)
        moduleName = extras.getString("moduleName", "")
        moduleHint = extras.getString("moduleHint", "")
        releasePower = extras.getInt("releasePower", -1)
        showChatRoom = extras.getInt("showChatRoom", -1)
        topLabel = extras.getString("topLabel", "")
        yellowBarPrompt = extras.getString("yellowBarPrompt", "")
        powerList = extras.getStringArrayList("power")
    }

    /**
     * Read-only view of the project type read from the bundle.
     */
    val projectType: Int get() {
        return mProjectType
    }

    /**
     * Replaces every occurrence of TRAN_TXT_TAG in source with the name GkTyUitls returns for the
     * current project type.
     */
    fun getTranStr(source: String): String {
        return source.replace(GktyConstants.TRAN_TXT_TAG, GkTyUitls.getNameByPType(mProjectType))
    }

    /**
     * True when powerList holds either "ContentReview" or "LoginManagementUpkeep"; a null or empty
     * list gives false. For example, ["2", "ContentReview"] gives true and ["2"] gives false.
     */
    val userBManager: Boolean get() {
        if (powerList == null || powerList!!.isEmpty()) {
            return false
        } else {
            //内容审核  和  账号运维权限
            if (powerList!!.contains("ContentReview")) {
                return true
            } else return powerList!!.contains("LoginManagementUpkeep")
        }
    }

    /**
     * Returns the project id read from the bundle.
     */
    val projectUid: String get() {
        return mProjectId
    }

    /**
     * Clamps the fixed negative types to 0 for API use: -101 gives 0, 12 stays 12, and 0 stays 0.
     */
    val moduleApiType: Int get() {
        return if (moduleType < 0) 0 else moduleType
    }

    /**
     * title is always moduleName. type is 0 for the four fixed lists (-101 to -104) and 1 for
     * every other module. resId is 0 in every branch.
     */
    fun getTitlePari(): GkspTriple {
        val pair = GkspTriple()
        pair.title = moduleName
        when (moduleType) {
            -101 -> {
                pair.type = 0
                pair.resId = 0
            }
            -102 -> {
                pair.type = 0
                pair.resId = 0
            }
            -103 -> {
                pair.type = 0
                pair.resId = 0
            }
            -104 -> {
                pair.type = 0
                pair.resId = 0
            }
            else -> {
                pair.type = 1
                pair.resId = 0
            }
        }
        return pair
    }

    /**
     * Compares whole entries, so ["1", "2"] gives true and ["12"] gives false. A null or empty
     * list gives false.
     */
    val newShown: Boolean get() {
        if (powerList == null || powerList!!.isEmpty()) {
            return false
        } else {
            return powerList!!.contains("2")
        }
    }

    /**
     * -101 uses the remind endpoint. -102, -103 and -104 map to getOpeList types 5, 2 and 7. Any
     * other value, including the default 0, is passed as-is to getOpeListOther.
     */
    override fun loadData() {
        when (moduleType) {
            -101 -> { //艾特我的
                loadAt()
            }
            -102 -> {
                loadCommon(5)
            }
            -103 -> {
                loadCommon(2)
            }
            -104 -> {
                loadCommon(7)
            }
            else -> {
                loadOther(moduleType)
            }
        }
    }

    /**
     * Uses the same mapping as loadData, so later pages come from the same source as page 1. A
     * change to one branch must be made in both methods.
     */
    override fun loadDataMore() {
        when (moduleType) {
            -101 -> { //艾特我的
                loadAtMore()
            }
            -102 -> {
                loadCommonMore(5)
            }
            -103 -> {
                loadCommonMore(2)
            }
            -104 -> {
                loadCommonMore(7)
            }
            else -> {
                loadOtherMore(moduleType)
            }
        }
    }

    private fun loadAt() {
        // Always asks for page 1. loadCommon and loadOther handle the reply in the same way.
        addDispose(mOpeModel.getOpeRemind(mProjectId, mProjectType, 1, mPageSize)
            .subscribe({ opeInfoListResponse: GktyOpeListAllBean ->
                if (opeInfoListResponse.code == 10000) {
                    // The page is reset only after a good reply, so a failed refresh keeps the old
                    // paging position.
                    mPage = 1
                    mView?.hideRefresh(true)
                    // A null list, missing data or zero items all fall to the else branch, which
                    // shows the empty state.
                    if (opeInfoListResponse.opeListBean != null && opeInfoListResponse.opeListBean!!.data != null && opeInfoListResponse.opeListBean!!.data!!.size != 0) {
                        if (mView != null) {
                            // With page size 15, a 15-item reply enables load-more, and the next
                            // call asks for page 2. A 9-item reply disables it.
                            mView!!.setLoadMoreEnable(opeInfoListResponse.opeListBean!!.data!!.size >= mPageSize)
                        }
                        // If the view detached while the request was in flight, the reply is
                        // dropped.
                        if (mView == null) {
                            return@subscribe
                        }
                        mView!!.loadDataSuccess(false, opeInfoListResponse.opeListBean?.data)
                    } else {
                        if (mView != null) {
                            mView!!.setLoadMoreEnable(false)
                            mView!!.loadDataSuccess(true, null)
                        }
                    }
                } else {
                    // Shows the server's msg when present, otherwise the default text. Load-more
                    // is left as it was.
                    MyToastUtil.show(opeInfoListResponse.msg ?: "加载数据失败，请重试")
                    mView?.hideRefresh(false)
                    mView?.loadDataError()
                }
            }) { t: Throwable? ->
                if (mView != null) {
                    // A thrown error also turns load-more off, which the non-10000 branch above
                    // does not do.
                    mView!!.setLoadMoreEnable(false)
                    mView!!.hideRefresh(false)
                    mView!!.loadDataError()
                }
            })
    }

    /**
     * Asks for mPage + 1 but leaves mPage alone until the reply succeeds. For example, with mPage
     * 2 it requests page 3, and mPage becomes 3 only on code 10000.
     */
    private fun loadAtMore() {
        addDispose(mOpeModel.getOpeRemind(mProjectId, mProjectType, mPage + 1, mPageSize)
            .subscribe({ opeInfoListResponse: GktyOpeListAllBean ->
                if (opeInfoListResponse.code == 10000) {
                    // Advances even when the page comes back empty; the empty branch below only
                    // turns load-more off.
                    mPage++
                    mView?.hideLoadMore(true)
                    if (opeInfoListResponse.opeListBean != null && opeInfoListResponse.opeListBean!!.data != null && opeInfoListResponse.opeListBean!!.data!!.size != 0) {
                        if (mView != null) {
                            mView!!.setLoadMoreEnable(opeInfoListResponse.opeListBean!!.data!!.size >= mPageSize)
                        }
                        if (mView == null) {
                            return@subscribe
                        }
                        // Appends to the list instead of replacing it, unlike loadDataSuccess on
                        // refresh.
                        mView!!.loadMoreDataSuccess(opeInfoListResponse.opeListBean!!.data)
                    } else {
                        if (mView != null) {
                            // An empty page ends paging and leaves the shown list unchanged.
                            mView!!.setLoadMoreEnable(false)
                        }
                    }
                } else {
                    if (mView != null) {
                        // mPage was not raised, so tapping load-more again re-requests the same
                        // page.
                        mView!!.hideLoadMore(false)
                        mView!!.showToastMsg("加载更多失败，请重试")
                    }
                }
            }) { t: Throwable? ->
                if (mView != null) {
                    mView!!.hideLoadMore(false)
                    mView!!.showToastMsg("加载更多失败，请重试")
                }
            })
    }

    /**
     * Same reply handling as loadAt, but page 1 comes from getOpeList with the mapped type code.
     */
    private fun loadCommon(type: Int) {
        addDispose(mOpeModel.getOpeList(
            mProjectId, mProjectType, 1,
            mPageSize, type
        ).subscribe({ opeInfoListResponse: GktyOpeListAllBean ->
            if (opeInfoListResponse.code == 10000) {
                mPage = 1
                mView?.hideRefresh(true)
                if (opeInfoListResponse.opeListBean != null && opeInfoListResponse.opeListBean!!.data != null && opeInfoListResponse.opeListBean!!.data!!.size != 0) {
                    if (mView != null) {
                        mView!!.setLoadMoreEnable(opeInfoListResponse.opeListBean!!.data!!.size >= mPageSize)
                    }
                    if (mView == null) {
                        return@subscribe
                    }
                    mView!!.loadDataSuccess(false, opeInfoListResponse.opeListBean?.data)
                } else {
                    if (mView != null) {
                        mView!!.setLoadMoreEnable(false)
                        mView!!.loadDataSuccess(true, null)
                    }
                }
            } else {
                MyToastUtil.show(opeInfoListResponse.msg ?: "加载数据失败，请重试")
                mView?.hideRefresh(false)
                mView?.loadDataError()
            }
        }) { t: Throwable? ->
            if (mView != null) {
                mView!!.setLoadMoreEnable(false)
                mView!!.hideRefresh(false)
                mView!!.loadDataError()
            }
        })
    }

    /**
     * Load-more for the mapped-type lists. Paging follows the same rules as loadAtMore.
     */
    private fun loadCommonMore(type: Int) {
        addDispose(mOpeModel.getOpeList(
            mProjectId, mProjectType,
            mPage + 1, mPageSize, type
        ).subscribe({ opeInfoListResponse: GktyOpeListAllBean ->
            if (opeInfoListResponse.code == 10000) {
                mPage++
                mView?.hideLoadMore(true)
                if (opeInfoListResponse.opeListBean != null && opeInfoListResponse.opeListBean!!.data != null && opeInfoListResponse.opeListBean!!.data!!.size != 0) {
                    if (mView != null) {
                        mView!!.setLoadMoreEnable(opeInfoListResponse.opeListBean!!.data!!.size >= mPageSize)
                    }
                    if (mView == null) {
                        return@subscribe
                    }
                    mView!!.loadMoreDataSuccess(opeInfoListResponse.opeListBean?.data)
                } else {
                    if (mView != null) {
                        mView!!.setLoadMoreEnable(false)
                    }
                }
            } else {
                if (mView != null) {
                    mView!!.hideLoadMore(false)
                    mView!!.showToastMsg("加载更多失败，请重试")
                }
            }
        }) { t: Throwable? ->
            if (mView != null) {
                mView!!.hideLoadMore(false)
                mView!!.showToastMsg("加载更多失败，请重试")
            }
        })
    }

    /**
     * The parameter shadows the property of the same name. loadData passes in the property's
     * current value.
     */
    private fun loadOther(moduleType: Int) {
        addDispose(mOpeModel.getOpeListOther(
            mProjectId, mProjectType, 1,
            mPageSize, moduleType
        ).subscribe({ opeInfoListResponse: GktyOpeListAllBean ->
            if (opeInfoListResponse.code == 10000) {
                mPage = 1
                mView?.hideRefresh(true)
                if (opeInfoListResponse.opeListBean != null && opeInfoListResponse.opeListBean!!.data != null && opeInfoListResponse.opeListBean!!.data!!.size != 0) {
                    if (mView != null) {
                        mView!!.setLoadMoreEnable(opeInfoListResponse.opeListBean!!.data!!.size >= mPageSize)
                    }
                    if (mView == null) {
                        return@subscribe
                    }
                    mView!!.loadDataSuccess(false, opeInfoListResponse.opeListBean?.data)
                } else {
                    if (mView != null) {
                        mView!!.setLoadMoreEnable(false)
                        mView!!.loadDataSuccess(true, null)
                    }
                }
            } else {
                MyToastUtil.show(opeInfoListResponse.msg ?: "加载数据失败，请重试")
                mView?.hideRefresh(false)
                mView?.loadDataError()
            }
        }) { t: Throwable? ->
            if (mView != null) {
                mView!!.setLoadMoreEnable(false)
                mView!!.hideRefresh(false)
                mView!!.loadDataError()
            }
        })
    }

    /**
     * Load-more for ordinary modules, with the same rules for page count and failures as
     * loadAtMore.
     */
    private fun loadOtherMore(moduleType: Int) {
        addDispose(mOpeModel.getOpeListOther(
            mProjectId, mProjectType,
            mPage + 1, mPageSize, moduleType
        ).subscribe({ opeInfoListResponse: GktyOpeListAllBean ->
            if (opeInfoListResponse.code == 10000) {
                mPage++
                mView?.hideLoadMore(true)
                if (opeInfoListResponse.opeListBean != null && opeInfoListResponse.opeListBean!!.data != null && opeInfoListResponse.opeListBean!!.data!!.size != 0) {
                    if (mView != null) {
                        mView!!.setLoadMoreEnable(opeInfoListResponse.opeListBean!!.data!!.size >= mPageSize)
                    }
                    if (mView == null) {
                        return@subscribe
                    }
                    mView!!.loadMoreDataSuccess(opeInfoListResponse.opeListBean?.data)
                } else {
                    if (mView != null) {
                        mView!!.setLoadMoreEnable(false)
                    }
                }
            } else {
                if (mView != null) {
                    mView!!.hideLoadMore(false)
                    mView!!.showToastMsg("加载更多失败，请重试")
                }
            }
        }) { t: Throwable? ->
            if (mView != null) {
                mView!!.hideLoadMore(false)
                mView!!.showToastMsg("加载更多失败，请重试")
            }
        })
    }

    /**
     * The server decides the new collect state. The view receives the position unchanged plus the
     * flag built from the reply.
     */
    override fun handleCollect(bean: GktyOpeItemBean, position: Int) {
        mView?.showLoading()
        addDispose(
            mCommonModel.postOpeCollect(bean.projectUid, bean.uid,
                OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseRceResponse<String>> {
                    override fun onSuccess(t: BaseRceResponse<String>) {
                        mView?.cancelLoadDialog()
                        if (t.code == 10000) {
                            var flag = 0
                            // This is a string comparison: a model of "1" gives 1, while "0" or
                            // null gives 0.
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

                    // Only dismisses the dialog and shows the network message, so the item keeps
                    // its old state.
                    override fun onFailure(error: String?, arg: Boolean) {
                        mView?.cancelLoadDialog()
                        MyToastUtil.showNetWorkDefaultMsg(error, arg)
                    }
                })
            )
        )
    }

    override fun handleMore(context: Context, bean: GktyOpeItemBean, position: Int, view: View?) {
        // The anchor view's visible rectangle on screen decides whether the popup opens above or
        // below it.
        val rect = Rect()
        view?.getGlobalVisibleRect(rect)
        // "delete" calls handleDelete at once. "complain" is blocked for auditStatus 2 or 3, while
        // the edit action is blocked only for 3. The edit action casts context to Activity, so the
        // caller must pass an Activity.
        val morePop = GktyOpeMorePop(context, bean) {
            when (it) {
                "delete" -> {
                    handleDelete(bean, position)
                }
                "complain" -> { //举报投诉
                    // Any other audit status goes to the complaint screen with the item's uid.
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
                        // When projectUid is null, the edit action does nothing. Otherwise the
                        // edit screen opens with request code 2001.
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
        // For example, on a 2000-pixel screen an anchor at top 1200 opens the popup above it, and
        // one at 800 opens it below. A null view leaves the rect at zero, so the popup goes below.
        if (rect.top > ScreenUtils.getScreenHeight() / 2) {
            CommonPopUtil.showAttachPop(context, view, 0, PopupPosition.Top, morePop)
        } else {
            CommonPopUtil.showAttachPop(context, view, 0, PopupPosition.Bottom, morePop)
        }
    }

    /**
     * No target state is sent. The reply's model sets the flag: 1 gives 1, and any other value or
     * null gives 0.
     */
    override fun handleLike(bean: GktyOpeItemBean, position: Int) {
        mView?.showLoading()
        addDispose(
            mCommonModel.putOpeLike(bean.uid,
                OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseRceResponse<Int>> {
                    override fun onSuccess(t: BaseRceResponse<Int>) {
                        mView?.cancelLoadDialog()
                        if (t.code == 10000) {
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

    /**
     * Sends the opposite of the current state: isClassic 0 sends 1, and any other value sends 0.
     */
    override fun handleClassic(bean: GktyOpeItemBean, position: Int) {
        mView?.showLoading()
        val flag = if (0 == bean.isClassic) 1 else 0
        addDispose(
            mCommonModel.putOpeClassic(bean.uid, flag,
                OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseRceResponse<Int>> {
                    override fun onSuccess(t: BaseRceResponse<Int>) {
                        mView?.cancelLoadDialog()
                        if (t.code == 10000) {
                            var flag = 0
                            // The view gets the state the server returns, not the flag that was
                            // sent.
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

    /**
     * Deletes by bean.id, while the other item actions send bean.uid.
     */
    override fun handleDelete(bean: GktyOpeItemBean, position: Int) {
        mView?.showLoading()
        addDispose(
            mCommonModel.deleteOpeQuestion(bean.id,
                OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseRceResponse<Any>> {
                    override fun onSuccess(t: BaseRceResponse<Any>) {
                        mView?.cancelLoadDialog()
                        if (t.code == 10000) {
                            // The success toast comes before the view removes the item at
                            // position.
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
     * The record call sends url, requestUid, an empty string and 1. type, isSelf and textUid are
     * used only in the goExtension call made after it.
     */
    fun postOpeAppletRecord(type: Int, url: String, isSelf: Boolean, requestUid: String, textUid: String?) {
        mView?.showLoading()
        addDispose(
            mCommonModel.postOpeAppletRecord(url, requestUid, "", 1,
                OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseRceResponse<Boolean>> {
                    override fun onSuccess(t: BaseRceResponse<Boolean>) {
                        mView?.cancelLoadDialog()
                        // A 10000 reply with a null model falls through to the toast.
                        if (t.code == 10000 && t.model != null) {
                            // Both branches pass on the server's Boolean as goExtension's third
                            // argument, together with mProjectId.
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

    /**
     * 10000 申请成功，进入聊天；10655 聊天室已经存在
     */
    fun handleChatRoom(projectUid: String, moduleType: Int) {
        // Sends moduleName from the bundle along with the arguments. The view gets mode 1 for code
        // 10000 and mode 2 for code 10655.
        mView?.showLoading()
        addDispose(
            mOpeModel.checkChatRoom(projectUid, moduleName, moduleType,
                OnGkfwtcWithRawResponseObserver(object :
                    OnLoadDataListener<BaseRceResponse<GktyChatRoomBean>> {
                    // The reply is nullable here, and a null reply falls through to the default
                    // toast.
                    override fun onSuccess(t: BaseRceResponse<GktyChatRoomBean>?) {
                        mView?.cancelLoadDialog()
                        if (t?.code == 10000 && t.model != null) {
                            // If either success code comes with an empty groupUid, the dialog
                            // closes and nothing else happens.
                            if (!TextUtils.isEmpty(t.model!!.groupUid)) {
                                mView?.checkChatRoom(t.model!!, 1)
                            }
                        } else if (t?.code == 10655 && t.model != null) { //存在聊天室
                            if (!TextUtils.isEmpty(t.model!!.groupUid)) {
                                mView?.checkChatRoom(t.model!!, 2)
                            }
                        } else {
                            mView?.showToastMsg(t?.message ?: "操作失败，请重试")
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
     * No loading dialog is shown, yet onFailure still cancels one. A non-10000 code toasts through
     * MyToastUtil rather than through the view.
     */
    private fun getTopSubModule() { //获取顶部模块信息
        addDispose(
            mOpeModel.getTopSubModule(
                moduleType,
                mProjectId,
                OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseRceResponse<ArrayList<GktyServiceModuleEntity>>> {
                    override fun onSuccess(t: BaseRceResponse<ArrayList<GktyServiceModuleEntity>>) {
                        if (t.code == 10000) {
                            // A 10000 reply with a null model is shown as an empty list.
                            mView?.loadTopServiceSuccess(t.model ?: ArrayList<GktyServiceModuleEntity>())
                        } else {
                            MyToastUtil.show(t.message ?: "操作失败，请重试")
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
     * Only positive module types fetch sub-modules. For example, -101 and 0 skip the request, and
     * 12 sends it.
     */
    fun handleTopSubModule() {
        if (moduleType > 0) {
            getTopSubModule()
        }
    }
}
