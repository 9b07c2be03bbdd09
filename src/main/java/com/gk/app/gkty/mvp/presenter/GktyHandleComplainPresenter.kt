/*
 * Drives a paged list of complaint work orders and the actions on each row. handleBundleExtras
 * fills the project id, type, module settings and power list from the screen's extras, and it has
 * to run before loadData, because every request uses mProjectId. loadCommon and loadCommonMore
 * share mPage and push results into the view. handleMore opens a per-row popup that leads either
 * to a delete through GktyComplaintModel or to the complaint screen. handleChatRoom asks the ope
 * model about a chat room and tells the view which of two outcomes came back.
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
import com.gk.app.gkty.bean.GktyOpeHandleComplainItemBean
import com.gk.app.gkty.contans.GktyConstants
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.gkty.mvp.contract.GktyHandleComplainContract
import com.gk.app.gkty.mvp.model.GktyComplaintModel
import com.gk.app.gkty.mvp.model.GktyOpeModel
import com.gk.app.gkty.ui.utils.skipToWybxComplain
import com.gk.app.gkty.ui.widget.GktyHandleComplainMorePop
import com.lxj.xpopup.enums.PopupPosition
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnCommonLoadDataListener
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.sdk.widgets.CommonPopUtil

import java.util.ArrayList

class GktyHandleComplainPresenter : BaseLifecycleMvpPresenter<GktyHandleComplainContract.IGktyHandleComplainView>() {


    private val mComplaintModel = GktyComplaintModel()

    private var mOpeModel = GktyOpeModel()

    // 工单的projectID
    var mProjectId: String = ""
    /**
     * Last page loaded successfully. A refresh resets it to 1, and a successful load-more is the
     * only thing that advances it, so a failed load-more asks for the same page again.
     */
    private var mPage = 1
    /**
     * Also the cut-off for paging: a page that returns fewer than 15 items switches load-more off.
     */
    private val mPageSize = 15

    // 工单的类型
    private var mProjectType = -1

    var moduleType = 0
        private set
    var moduleName = ""
        private set

    var moduleHint = ""
        private set

    var releasePower: Int = -1
    var showChatRoom: Int = -1
    // 顶部的标签提示
    var topLabel: String = ""
    // 黄色提示框内容
    var yellowBarPrompt: String = ""
    var powerList : ArrayList<String>? = null

    var type = 1

    /**
     * A missing key falls back to the default shown, and powerList stays null when there is no
     * "power" entry.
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

    /**
     * 把文本中的占位标记替换为当前项目类型对应的名称
     */
    fun getTranStr(source: String): String {
        return source.replace(GktyConstants.TRAN_TXT_TAG, GkTyUitls.getNameByPType(mProjectType), false)
    }
    
    // 是否是管理员角色
    fun getUserBManager(): Boolean {
        var userBManager = false
        // A null or empty power list gives false; either of the two power strings is enough to
        // give true.
        if(powerList != null && !powerList!!.isEmpty()){
            if(powerList!!.contains("ContentReview")
                || powerList!!.contains("LoginManagementComplaint")
            ){
                userBManager = true
            }
        }
        return userBManager
    }

    // 权限列表中包含"2"时显示
    fun getNewShown(): Boolean {
        var newShown = false
        if(powerList != null && !powerList!!.isEmpty()){
            if(powerList!!.contains("2")){
                newShown = true
            }
        }
        return newShown
    }

    /**
     * The title comes from moduleName, with type fixed at 1 and resId at 0.
     */
    fun getTitlePari(): GkspTriple {
        var triplePari = GkspTriple()
        triplePari.title = moduleName
        triplePari.type = 1
        triplePari.resId = 0
        return triplePari
    }

    fun loadData() {
        loadCommon()
    }

    fun loadDataMore() {
        loadCommonMore()
    }

    private fun loadCommon() {
        // A refresh always asks for page 1, whatever mPage holds, and it resets mPage only when
        // the response code is 10000.
        addDispose(mOpeModel.getHandleComplainList(mProjectId,1, mPageSize)
            .subscribe({
                if(it.code == 10000){
                    mPage = 1
                    mView?.hideRefresh(true)

                    // Null or empty data turns load-more off and tells the view the list is empty
                    // by passing true with no items.
                    if(it.opeListBean?.data == null || it.opeListBean?.data?.size == 0){
                        mView?.setLoadMoreEnable(false)
                        mView?.loadDataSuccess(true, null)
                    }else{
                        // For example, 15 items keep load-more on, while 9 items turn it off
                        // because no further page can exist.
                        mView?.setLoadMoreEnable(it.opeListBean?.data!!.size >= mPageSize)
                        mView?.loadDataSuccess(false, it.opeListBean?.data)
                    }
                }else{
                    MyToastUtil.show(it.msg ?: "加载数据失败，请重试")
                    mView?.hideRefresh(false)
                    mView?.loadDataError()
                }
            },{
                // A request error turns load-more off. A non-10000 code, handled above, leaves
                // that setting as it was.
                mView?.setLoadMoreEnable(false)
                mView?.hideRefresh(false)
                mView?.loadDataError()
            }))
    }

    private fun loadCommonMore() {
        // Asks for the page after mPage, so with mPage at 2 it requests page 3.
        addDispose(mOpeModel.getHandleComplainList(mProjectId,mPage + 1, mPageSize)
            .subscribe({
                if(it.code == 10000){
                    mPage++
                    mView?.hideLoadMore(true)
                    // An empty next page leaves the list unchanged and turns load-more off.
                    if(it.opeListBean?.data != null && it.opeListBean?.data?.size != 0){
                        mView?.setLoadMoreEnable(it.opeListBean?.data!!.size >= mPageSize)
                        mView?.loadMoreDataSuccess(it.opeListBean?.data)
                    }else{
                        mView?.setLoadMoreEnable(false)
                    }
                }else{
                    // mPage is not advanced here, so a retry asks for the same page.
                    mView?.hideLoadMore(false)
                    mView?.showToastMsg("加载更多失败，请重试")
                }
            },{
                mView?.hideLoadMore(false)
                mView?.showToastMsg("加载更多失败，请重试")
            }))
    }

    fun handleMore(context: Context, bean: GktyOpeHandleComplainItemBean, position: Int, view: View?){
        // view在屏幕中显示的位置
        var rect: Rect = Rect()
        // If view is null the rect stays all zeros, so top is 0 and the popup opens below.
        view?.getGlobalVisibleRect(rect);

        val pop = GktyHandleComplainMorePop(context, bean) {
            // The popup reports the chosen action as a string, and values other than these two are
            // ignored. A null orderUid is sent to delete as an empty string.
            if(it == "delete"){
                postUkDelete(bean.orderUid ?: "", position)
            }else if(it == "complain"){
                skipToWybxComplain(context,bean.orderUid)
            }
        }

        // 位于屏幕下半部分时弹窗显示在上方，否则显示在下方
        if(rect.top > (ScreenUtils.getScreenHeight() / 2)){
            CommonPopUtil.showAttachPop(context,view,0,PopupPosition.Top,pop)
        }else{
            CommonPopUtil.showAttachPop(context,view,0,PopupPosition.Bottom,pop)
        }
    }

    /**
     * position is passed back to the view on success so it can remove that row. The loading dialog
     * opened here is cancelled on both success and failure.
     */
    private fun postUkDelete(orderUid: String, position: Int){
        mView?.showLoading()
        addDispose(mComplaintModel.postCtDelete(orderUid, OnSuccessAndFaultObserver(object : OnCommonLoadDataListener<Any>() {
            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }

            override fun onSuccess(t: Any?, msg: String?) {
                mView?.cancelLoadDialog()
                mView?.showToastMsg("删除成功")
                mView?.handleDeleteSuccess(position)
            }
        })))
    }

    fun getProjectType(): Int{
        return mProjectType
    }

    fun getProjectUid(): String{
        return mProjectId
    }

    /**
     * The moduleType parameter hides the property of the same name, while moduleName is read from
     * the property.
     */
    fun handleChatRoom(projectUid: String,moduleType: Int){
        mView?.showLoading()
        addDispose(mOpeModel.checkChatRoom(projectUid, moduleName, moduleType, OnGkfwtcWithRawResponseObserver<BaseRceResponse<GktyChatRoomBean>>(object : OnLoadDataListener<BaseRceResponse<GktyChatRoomBean>> {
            override fun onSuccess(data: BaseRceResponse<GktyChatRoomBean>?) {
                mView?.cancelLoadDialog()
                // Code 10000 reports mode 1 and code 10655 reports mode 2, and each does so only
                // when groupUid is non-empty. Otherwise only the dialog is cancelled, with no
                // message.
                if(data?.code == 10000 && data.model != null){
                    if(!TextUtils.isEmpty(data.model!!.groupUid)){
                        mView?.checkChatRoom(data.model!!, 1)
                    }
                }else if(data?.code == 10655 && data.model != null){
                    if(!TextUtils.isEmpty(data.model!!.groupUid)){
                        mView?.checkChatRoom(data.model!!, 2)
                    }
                }else{
                    // Any other code, or a null response, shows the server message or a default
                    // text.
                    mView?.showToastMsg(data?.message ?: "操作失败，请重试")
                }
            }

            override fun onFailure(msg: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                MyToastUtil.showNetWorkDefaultMsg(msg, isNetWork)
            }
        })))
    }
}
