/*
 * Drives one hall screen: it reads launch parameters from a Bundle, then loads branch tabs, pages
 * through an operation list and checks a chat room, passing each result to the view through mView.
 * handleBundleExtras has to run first, because the requests read projectUid, parentUid, branchUid,
 * moduleType or moduleName set there. The page counter carries over between requestInfo calls, and
 * each subscription is handed to addDispose.
 */
package com.gk.app.gkty.mvp.presenter

import android.os.Bundle
import android.text.TextUtils

import com.gk.app.gkty.bean.GktyAssemblyHallModuleEntity
import com.gk.app.gkty.bean.GktyChatRoomBean
import com.gk.app.gkty.bean.GktyOpeItemBean
import com.gk.app.gkty.bean.GktyOpeListAllBean
import com.gk.app.gkty.bean.GktyOpeListBean
import com.gk.app.gkty.contans.GktyConstants
import com.gk.app.gkty.mvp.contract.GktyAssemblyHallContract
import com.gk.app.gkty.mvp.model.GktyAssemblyHallModel
import com.gk.app.gkty.mvp.model.GktyOpeModel
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse

class GktyAssemblyHallPresenter() : BaseLifecycleMvpPresenter<GktyAssemblyHallContract.GktyAssemblyHallView>() {
    private val mModel = GktyAssemblyHallModel()
    private var mOpeModel = GktyOpeModel()
    var rows = 15
        private set
    /**
     * Number of pages loaded so far; the next request asks for page + 1, so 0 means nothing is
     * loaded yet.
     */
    private var page = 0

     var projectUid = ""
        private set
    var branchUid = ""
        private set
    var parentUid = "0"
        private set
    var parentName = ""
        private set
    /**
     * Starts at -1, but handleBundleExtras replaces it with 0 when the extra is missing.
     */
    var showChatRoom = -1
        private set
    var moduleType = 0
        private set
    var moduleName = ""
        private set
    var moduleHint = ""
        private set
    var topLabel = ""
        private set
    private var mProjectType = -1
    private var isFirst=true

    var moduleManageList:ArrayList<String>? = null

    fun getProjectType(): Int {
        return mProjectType
    }

    fun getIsFirst(): Boolean {
        return isFirst
    }

    /**
     * Missing string extras fall back to "" (parentUid to "0"), and a missing isFirst falls back
     * to true.
     */
    fun handleBundleExtras(extras: Bundle) {
        projectUid = extras.getString("projectUid", "") ?: ""
        branchUid = extras.getString("branchUid", "") ?: ""
        parentUid = extras.getString("parentUid", "0") ?: "0"
        parentName = extras.getString("parentName", "") ?: ""
        showChatRoom = extras.getInt("showChatRoom", 0)
        moduleType = extras.getInt("moduleType", 0) //页面标识
        moduleName = extras.getString("moduleName", "")
        moduleHint = extras.getString("moduleHint", "")
        topLabel = extras.getString("topLabel", "")
        mProjectType=extras.getInt(GktyConstants.PARAM_NAME_PROTYPE,-1)
        moduleManageList = extras.getStringArrayList("moduleManage")
        isFirst = extras.getBoolean("isFirst",true)
    }

    /**
     * Returns true only when moduleManageList holds the entry "2"; a null or empty list gives
     * false.
     */
    fun getNewShown():Boolean {
        var hasNew = false
        if(moduleManageList != null && moduleManageList!!.isNotEmpty()) {
            if(moduleManageList!!.contains("2")){
                hasNew = true
            }
        }

        return hasNew

    }
    /**
     * 获取分院
     */
    fun getBranchList() {
        // Asks for the branches under projectUid and parentUid; a null list is dropped without a
        // view call, and a failure only shows a toast.
        addDispose(mModel.getBranch(projectUid, parentUid, OnSuccessAndFaultObserver(
            object : OnLoadDataListener<ArrayList<GktyAssemblyHallModuleEntity>> {
                override fun onSuccess(list: ArrayList<GktyAssemblyHallModuleEntity>?) {
                    list?.let { mView?.getTabServerBranchSuccess(it) }
                }
                override fun onFailure(msg: String?, isNetWorkError: Boolean) {
                    MyToastUtil.showNetWorkDefaultMsg(msg, isNetWorkError)
                }

            }
        )))

    }


    /**
     * 分页获取列表，isRefresh为true时从第一页重新加载
     */
    fun requestInfo(isRefresh: Boolean) {
        // A refresh restarts paging, so the request below asks for page 1 again.
        if (isRefresh) {
            page = 0
        }
        mView?.showLoading()

        // Example with rows = 15: after a refresh page is 0, so page 1 is requested; a non-empty
        // batch moves page to 1, and the next load asks for page 2.
        addDispose(
            mModel.getOpeListOther(projectUid, branchUid, moduleType, page + 1, rows).subscribe(
                { bean: GktyOpeListAllBean ->
                    mView?.cancelLoadDialog()
                    mView?.hideRefresh()
                    mView?.hideLoadMore()
                    // 10000 is the success code; any other code, a missing body or an empty list
                    // reaches the view as an empty list with the same isRefresh flag.
                    if (bean.code == 10000) {
                        mView?.hideRefresh()
                        val beanData: GktyOpeListBean? = bean.opeListBean
                        if (beanData != null) {
                            val list: ArrayList<GktyOpeItemBean>? = bean.opeListBean?.data
                            if (list != null && list.isNotEmpty() ) {
                                // page advances only on a non-empty batch, so an empty response
                                // leaves the next load asking for the same page.
                                page += 1
                                mView?.getOperListSuccess(bean.opeListBean?.data!!, isRefresh)

                            } else {
                                mView?.getOperListSuccess(emptyList(), isRefresh)


                            }
                        } else {
                            //数据获取失败
                            mView?.getOperListSuccess(emptyList(), isRefresh)

                        }
                    } else {
                        //数据获取失败
                        mView?.getOperListSuccess(emptyList(), isRefresh)

                    }

                }
            ) { err: Throwable? ->
                mView?.cancelLoadDialog()
                // On error the spinners are cleared and an empty list is still delivered through
                // the same callback, followed by a toast.
                mView?.hideRefresh()
                mView?.hideLoadMore()
                mView?.getOperListSuccess(emptyList(), isRefresh)
                mView?.showToastMsg("数据请求失败，请重试")
                //数据获取失败
            }

        )
    }

    /**
     * The projectUid and moduleType parameters shadow the fields of the same names, while
     * moduleName is read from the field.
     */
    fun handleChatRoom(projectUid: String,moduleType: Int) {
        mView?.showLoading()
        addDispose(
            mOpeModel.checkChatRoom(
                projectUid,
                moduleName,
                moduleType,
                OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseRceResponse<GktyChatRoomBean>> {
                    override fun onSuccess(response: BaseRceResponse<GktyChatRoomBean>?) {
                        mView?.cancelLoadDialog()
                        val code: Int? = response?.code
                        val model: GktyChatRoomBean? = response?.model
                        // Code 10000 calls checkChatRoom with mode 1 and code 10655 with mode 2;
                        // in both cases an empty groupUid produces no view call.
                        if (code != null && code == 10000 && model != null) {
                            if (!TextUtils.isEmpty(model.groupUid)) {
                                mView?.checkChatRoom(model, 1)
                            }
                        } else if (code != null && code == 10655 && model != null) {
                            if (!TextUtils.isEmpty(model.groupUid)) {
                                mView?.checkChatRoom(model, 2)
                            }
                        } else {
                            // Any other code or a null response shows the server message, or a
                            // fixed retry text when there is none.
                            mView?.showToastMsg(response?.message ?: "操作失败，请重试")
                        }
                    }

                    override fun onFailure(msg: String?, isNetWorkError: Boolean) {
                        mView?.cancelLoadDialog()
                        MyToastUtil.showNetWorkDefaultMsg(msg, isNetWorkError)
                    }

                })
            )
        )
    }

}
