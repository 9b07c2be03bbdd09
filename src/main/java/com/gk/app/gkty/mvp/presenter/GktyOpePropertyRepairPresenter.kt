/*
 * Presenter for a paged list of property repair orders. It copies launch extras into its fields,
 * loads list pages through GktyOpeModel and sends each result to the view. It also serves a
 * per-item popup for deleting or complaining, a chat-room check and a backlog count. loadCommon
 * and loadCommonMore share mPage and mPageSize, so a refresh via loadData should come before
 * loadDataMore. handleBundleExtras should run before any request, because mProjectId, moduleName
 * and the permission fields feed the calls. Every subscription is handed to addDispose.
 */
package com.gk.app.gkty.mvp.presenter

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import cn.rongcloud.common.agk.GkTyUitls

import com.blankj.utilcode.util.ScreenUtils
import com.gk.app.gkty.bean.GkspTriple
import com.gk.app.gkty.bean.GktyChatRoomBean
import com.gk.app.gkty.bean.GktyOpeRepairItemBean
import com.gk.app.gkty.contans.GktyConstants
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.gkty.mvp.contract.GktyOpePropertyRepairContract
import com.gk.app.gkty.mvp.model.GktyOpeModel
import com.gk.app.gkty.mvp.model.GktyUpkeepModel
import com.gk.app.gkty.ui.utils.skipToWybxComplain
import com.gk.app.gkty.ui.widget.GktyPropertyRepairMorePop
import com.lxj.xpopup.enums.PopupPosition
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnCommonLoadDataListener
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.sdk.widgets.CommonPopUtil

class GktyOpePropertyRepairPresenter: BaseLifecycleMvpPresenter<GktyOpePropertyRepairContract.IGktyOpePropertyRepairView>() {

    private val mUpkeepModel = GktyUpkeepModel()  // 用于删除
    private var mOpeModel = GktyOpeModel()
    /**
     * Last page loaded successfully. A refresh resets it to 1, and it grows only when a load-more
     * succeeds.
     */
    private var mPage: Int = 1
    /**
     * A page shorter than this disables further paging.
     */
    private val mPageSize: Int = 15

    var mProjectId: String = ""     // 当前项目ID
    /**
     * Stays -1 when the extra is absent, and that value is still passed to
     * GkTyUitls.getNameByPType.
     */
    private var mProjectType: Int = -1  // 当前所属项目的类型
    var powerList: ArrayList<String>? = null  // 用户权限列表
    var type: Int = 1   // 请求列表的类型

    /**
     * The private setters leave handleBundleExtras as the only writer.
     */
    var moduleType: Int = 0
        private set
    var moduleName: String = ""
        private set
    var moduleHint: String = ""
        private set
    var releasePower: Int = -1
    var showChatRoom: Int = -1
    var topLabel: String = ""
    var yellowBarPrompt: String = ""

    /**
     * Missing keys fall back to "" for strings, 0 for moduleType and -1 for the other ints;
     * powerList stays null when "power" is absent.
     */
    fun handleBundleExtras(extras: Bundle) {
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

    fun getProjectType(): Int {
        return mProjectType
    }

    /**
     * Replaces every occurrence of GktyConstants.TRAN_TXT_TAG in source with the name looked up
     * for the current project type.
     */
    fun getTranStr(source: String): String {
        val tag = GktyConstants.TRAN_TXT_TAG
        val tranStr = GkTyUitls.getNameByPType(mProjectType)
        return source.replace(tag, tranStr)
    }

    fun getUserBManager(): Boolean {
        // A null or empty permission list yields false; otherwise either of the two permission
        // strings grants true.
        if (powerList == null || powerList!!.isEmpty()) return false
        if (powerList!!.contains("ContentReview")) return true
        return powerList!!.contains("LoginManagementUpkeep")
    }

    fun getTitlePari(): GkspTriple {
        val gkspTriple = GkspTriple()
        gkspTriple.title = moduleName
        gkspTriple.type = 1
        gkspTriple.resId = 0
        return gkspTriple
    }

    fun getNewShown(): Boolean {
        // True only when the permission list holds the literal entry "2".
        return if (powerList == null || powerList!!.isEmpty()) false else powerList!!.contains("2")
    }

    fun getProjectUid(): String {
        return mProjectId
    }

    fun loadData() {
        loadCommon()
    }

    fun loadDataMore() {
        // 加载更多
        loadCommonMore()
    }

    private fun loadCommon() {
        // Always asks for page 1 whatever mPage holds, and mPage is reset only when the response
        // code is 10000.
        addDispose(mOpeModel.getPropertyRepairList(type, mProjectId, 1, mPageSize).subscribe( { bean ->
            if (bean.code == 10000) {
                mPage = 1
                mView?.hideRefresh(true)
                val originalData = bean.opeListBean?.data
                if (originalData == null || originalData.size == 0) {
                    // 设置无更多数据
                    mView?.setLoadMoreEnable(false)
                    // 显示空数据
                    mView?.loadDataSuccess(true, null)
                } else {
                    // 返回数据少于 mPageSize 即无更多数据
                    val hasLoadMore = originalData.size >= mPageSize
                    mView?.setLoadMoreEnable(hasLoadMore)
                    mView?.loadDataSuccess(false, originalData)
                }
            } else {
                val errorMsg = bean.msg
                // A null msg falls back to the default text.
                MyToastUtil.show(errorMsg ?: "加载数据失败，请重试")
                mView?.hideRefresh(false)
                mView?.loadDataError()
            }
        }, { error ->
            mView?.setLoadMoreEnable(false)
            mView?.hideRefresh(false)
            mView?.loadDataError()
        }))
    }

    private fun loadCommonMore() {
        // Requests mPage + 1, and mPage advances only on success, so a failed load-more retries
        // the same page. After a refresh it asks for page 2, then for page 3.
        addDispose(mOpeModel.getPropertyRepairList(type, mProjectId, mPage + 1, mPageSize).subscribe( { bean ->
            if (bean.code == 10000) {
                // 在加载更多数据方法里应该将页数加一，供下一次使用
                mPage++
                mView?.hideLoadMore(true)
                val listData = bean.opeListBean?.data
                // An empty page stops paging and leaves the list untouched, since
                // loadMoreDataSuccess is not called.
                if (listData == null || listData.size == 0) {
                    /*------------------------------- 1、无更多数据 -------------------------------*/
                    mView?.setLoadMoreEnable(false)
                } else {
                    /*------------------------------- 2、有更多数据 -------------------------------*/
                    // 是否还有更多数据？true：还有；false：没有
                    val hasMore = listData.size >= mPageSize
                    mView?.setLoadMoreEnable(hasMore)
                    mView?.loadMoreDataSuccess(listData)
                }
            } else {
                mView?.hideLoadMore(false)
                mView?.showToastMsg("加载更多失败，请重试")
            }
        }, { error ->
            mView?.hideLoadMore(false)
            mView?.showToastMsg("加载更多失败，请重试")
        }))
    }

    /**
     * position is kept so that a delete can tell the view which row to remove. If view is null the
     * rect stays at zero, and the popup opens below.
     */
    fun handleMore(context: Context, bean: GktyOpeRepairItemBean, position: Int, view: View?) {
        val iconRect = Rect()
        view?.getGlobalVisibleRect(iconRect)   // 获取下拉按钮的位置
        // Only the "delete" and "complain" actions do anything. A null orderUid is sent to delete
        // as "".
        val morePop = GktyPropertyRepairMorePop(context, bean) { uiType: String ->
            if (uiType == "delete") {
                // 删除
                postUkDelete(bean.orderUid ?: "", position)
            } else if (uiType == "complain") {
                // 投诉物业
                skipToWybxComplain(context, bean.orderUid)
            }
        }
        // On a 2000 px screen an icon with top 1200 exceeds 1000, so the popup opens above it;
        // with top 400 it opens below.
        if (iconRect.top > ScreenUtils.getScreenHeight() / 2) {
            // 说明下拉按钮位置在屏幕靠下方，那么悬浮窗往上走
            CommonPopUtil.showAttachPop(context, view, 0, PopupPosition.Top, morePop)
        } else {
            // 说明下拉按钮位置在屏幕靠上方，那么悬浮窗往下走
            CommonPopUtil.showAttachPop(context, view, 0, PopupPosition.Bottom, morePop)
        }
    }

    private fun postUkDelete(orderId: String, position: Int) {
        // The loading dialog shown here is dismissed in both callbacks.
        mView?.showLoading()
        addDispose(mUpkeepModel.postUkDelete(orderId, OnSuccessAndFaultObserver(object :
            OnCommonLoadDataListener<Any>() {
            override fun onSuccess(t: Any?, msg: String?) {
                // 删除维保单
                mView?.cancelLoadDialog()
                mView?.showToastMsg("删除成功")
                // The view removes the item at the position captured by handleMore.
                mView?.handleDeleteSuccess(position)
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                MyToastUtil.showNetWorkDefaultMsg(error,isNetWork)
            }

        })))
    }

    /**
     * The moduleType parameter shadows the property of the same name, while moduleName is taken
     * from the presenter's field.
     */
    fun handleChatRoom(projectUid: String, moduleType: Int) {
        mView?.showLoading()
        val entity = OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseRceResponse<GktyChatRoomBean>> {
            override fun onSuccess(t: BaseRceResponse<GktyChatRoomBean>?) {
                mView?.cancelLoadDialog()
                val code = t?.code
                val bean = t?.model
                // Code 10000 opens the room in mode 1 and 10655 in mode 2. Both need a model with
                // a non-empty groupUid; if it is empty nothing happens and no toast is shown. Any
                // other code, or a null model, shows the message or the default text.
                if (code == 10000 && bean != null) {
                    if (!TextUtils.isEmpty(bean.groupUid)) {
                        mView?.checkChatRoom(bean, 1)
                    }
                } else if (code == 10655 && bean != null) {
                    if (!TextUtils.isEmpty(bean.groupUid)) {
                        mView?.checkChatRoom(bean, 2)
                    }
                } else {
                    mView?.showToastMsg(t?.message ?: "操作失败，请重试")
                }
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                MyToastUtil.showNetWorkDefaultMsg(error,isNetWork)
            }

        })
        addDispose(mOpeModel.checkChatRoom(projectUid, moduleName, moduleType, entity))
    }

    fun getBacklogCount() {
        val entity = OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseRceResponse<Int>> {
            override fun onSuccess(t: BaseRceResponse<Int>?) {
                val code = t?.code
                if (code == 10000) {
                    val count = t?.model
                    // The count reaches the view only when it is positive, so zero or a null model
                    // leaves any badge as it was.
                    if (count != null && count > 0) {
                        mView?.loadBacklogCountSuccess(count)
                    }
                } else {
                    MyToastUtil.show(t?.message ?: "操作失败，请重试")
                }
            }
            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                MyToastUtil.showNetWorkDefaultMsg(error,isNetWork)
            }

        })
        // Uses the project id set by handleBundleExtras.
        addDispose(mOpeModel.getRepairBacklogCount(mProjectId, entity))
    }
}
