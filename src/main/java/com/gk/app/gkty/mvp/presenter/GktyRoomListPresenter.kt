/*
 * Presenter for a chat room list screen that reads a project id and module id from launch extras
 * and turns view requests into network calls on GktyRoomListModel. Each call is wrapped in an
 * OnGkfwtcWithRawResponseObserver and registered through addDispose. Every request shows the
 * view's loading state first and cancels it in both callbacks, and failures are reported with
 * MyToastUtil. getRoomOtherList pages with a shared counter that only getRoomList(isRefresh =
 * true) resets, so a refresh of the main list also restarts paging of the other list.
 */
package com.gk.app.gkty.mvp.presenter

import android.app.Activity
import android.os.Bundle

import cn.rongcloud.rce.kit.qrcode.qrcodemanager.QRCodeManager
import cn.rongcloud.rce.kit.qrcode.qrcodemanager.QRCodeResultManager

import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.gkty.mvp.bean.GktyChatShareBean
import com.gk.app.gkty.mvp.bean.GktyCreateRoomBean
import com.gk.app.gkty.mvp.bean.GktyRoomListGroup
import com.gk.app.gkty.mvp.bean.GktyRoomOtherListResult
import com.gk.app.gkty.mvp.contract.GktyRoomListContract
import com.gk.app.gkty.mvp.model.GktyRoomListModel
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse

class GktyRoomListPresenter : BaseLifecycleMvpPresenter<GktyRoomListContract.IRoomListView>() {

    /**
     * Stays empty until handleBundleExtras runs; callers read it through projectId.
     */
    private var mProjectId: String = ""
    /**
     * Written only by handleBundleExtras and defaults to 0 when the extra is absent.
     */
    var moduleId: Int = 0
        private set

    val projectId: String
        get() = mProjectId

    private var mModel: GktyRoomListModel = GktyRoomListModel()
    /**
     * Sent as "size" with every getRoomOtherList page request.
     */
    private var size: Int = 10

    /**
     * Next page number for getRoomOtherList, starting at 1. Each request sends the current value
     * and then advances it, whether or not the request succeeds.
     */
    private var mFrom = 1

    fun handleBundleExtras(extras: Bundle) {
        // Bundle.getString with a default returns "" when the key is missing or mapped to null, so
        // mProjectId never becomes null.
        mProjectId = extras.getString("projectUid", "")
        moduleId = extras.getInt("moduleId", 0)
    }

    /**
     * 获取群列表
     * @param isRefresh
     * @param projectUid
     * @param keyword
     */
    fun getRoomList(isRefresh: Boolean, projectUid: String, keyword: String?) {
        // Loading is shown before the keyword check. With a null keyword, let yields null, no
        // request is made, and null is what addDispose receives.
        mView?.showLoading()
        if (isRefresh) {
            // This reset also controls the "from" that the next getRoomOtherList call sends, not
            // just this request.
            mFrom = 1
            mView?.hideLoadMore(true)
        }
        addDispose(
            keyword?.let {
                mModel.getRoomList(
                    projectUid, it, OnGkfwtcWithRawResponseObserver(
                        object :
                        OnLoadDataListener<BaseRceResponse<HashMap<String, ArrayList<GktyRoomListGroup>>>> {
                        // A response that is not isSuccess only closes the dialog and refresh
                        // indicator and leaves the list untouched.
                        override fun onSuccess(t: BaseRceResponse<HashMap<String, ArrayList<GktyRoomListGroup>>>) {
                            mView?.cancelLoadDialog()
                            mView?.hideRefresh(true)
                            if (t.isSuccess) {
                                // A null or empty map gives noData(1). Otherwise the whole map is
                                // handed to the view with true.
                                if (t.model == null || t.model.isEmpty()) {
                                    mView?.noData(1)
                                } else {
                                    mView?.noData(0)
                                    mView?.getRoomList(t.model, true)
                                }
                            }
                        }

                        override fun onFailure(error: String, isNetWork: Boolean) {
                            mView?.cancelLoadDialog()
                            mView?.hideRefresh(true)
                            MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                        }
                    })
                )
            }
        )
    }

    /**
     * 标记推荐
     * @param projectUid
     * @param groupId
     * @param pushState
     */
    fun setRecommend(projectUid: String, groupId: String, pushState: Int) {
        mView?.showLoading()
        addDispose(
            mModel.setRecommend(
                projectUid, groupId, pushState, OnGkfwtcWithRawResponseObserver(
                    object : OnLoadDataListener<BaseRceResponse<Any>> {
                        // The result and isSuccess are not checked here, so the view is not told
                        // whether the recommend state changed.
                        override fun onSuccess(t: BaseRceResponse<Any>) {
                            mView?.cancelLoadDialog()
                        }

                        override fun onFailure(error: String, isNetWork: Boolean) {
                            mView?.cancelLoadDialog()
                            MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                        }
                    })
            )
        )
    }

    /**
     * 获取聊天室别的列表
     * @param projectUid
     * @param keyword
     * @param ids
     */
    fun getRoomOtherList(isRefresh: Boolean, projectUid: String, keyword: String?, ids: String) {
        mView?.showLoading()
        val map = HashMap<String, Any>()
        map["projectUid"] = projectUid
        // Kotlin's toString on a null String? yields the text "null", so a null keyword is sent as
        // that string.
        map["keyword"] = keyword.toString()
        map["ids"] = ids
        // Post-increment example: after a refresh, the first call sends from=1 and leaves mFrom at
        // 2, and the next call sends 2.
        map["from"] = mFrom++
        map["size"] = size
        addDispose(
            mModel.getRoomOtherList(
                map, OnGkfwtcWithRawResponseObserver(
                    object :
                        OnLoadDataListener<BaseRceResponse<GktyRoomOtherListResult>> {
                        override fun onSuccess(t: BaseRceResponse<GktyRoomOtherListResult>) {
                            mView?.cancelLoadDialog()
                            // isRefresh is passed through so the view can tell a pull-to-refresh
                            // from a load-more completion.
                            mView?.hideRefresh(isRefresh)
                            if (t.isSuccess) {
                                // noData(0) is sent for every successful response, even when the
                                // page is empty.
                                mView?.noData(0)
                                // An empty or null page calls hideLoadMore(false) and pushes no
                                // items. A non-empty page calls hideLoadMore(true) and is
                                // delivered with the refresh flag.
                                if (t.model.data.isNullOrEmpty()) {
                                    mView?.hideLoadMore(false)
                                } else {
                                    mView?.hideLoadMore(true)
                                    mView?.getRoomOtherList(t.model.data, isRefresh)
                                }
                            }
                        }

                        override fun onFailure(error: String, isNetWork: Boolean) {
                            mView?.cancelLoadDialog()
                            mView?.hideRefresh(isRefresh)
                            MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                        }
                    })
            )
        )
    }

    /**
     * 检查权限
     * @param projectUid
     * @param moduleId
     */
    fun checkRoomRole(projectUid: String, moduleId: Int) {
        mView?.showLoading()
        addDispose(
            mModel.checkRoomRole(
                projectUid, moduleId, OnGkfwtcWithRawResponseObserver(
                    object : OnLoadDataListener<BaseRceResponse<ArrayList<String>>> {
                        override fun onSuccess(t: BaseRceResponse<ArrayList<String>>) {
                            mView?.cancelLoadDialog()
                            if (t.isSuccess) {
                                // A null or empty role list is replaced with a new empty list, so
                                // on success the view always gets a non-null list.
                                if (t.model.isNullOrEmpty()) {
                                    mView?.checkRoomRole(arrayListOf())
                                } else {
                                    mView?.checkRoomRole(t.model)
                                }
                            }
                        }

                        override fun onFailure(error: String, isNetWork: Boolean) {
                            mView?.cancelLoadDialog()
                            MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                        }
                    }
                )
            )
        )
    }

    /**
     * 创建聊天室
     * @param projectUid
     * @param groupName
     * @param modelId
     * @param needJoinPermit
     * @param state
     */
    fun createRoomRole(
        projectUid: String?,
        groupName: String?,
        modelId: Int?,
        needJoinPermit: Int?,
        state: Int?
    ) {
        // The nullable arguments are forwarded unchanged to the model.
        mView?.showLoading()
        addDispose(
            mModel.createRoom(
                projectUid, groupName, modelId, needJoinPermit, state, OnGkfwtcWithRawResponseObserver(
                    object :
                        OnLoadDataListener<BaseRceResponse<GktyCreateRoomBean>> {
                        override fun onSuccess(t: BaseRceResponse<GktyCreateRoomBean>) {
                            mView?.cancelLoadDialog()
                            if (t.isSuccess) {
                                // Only the outcome is reported: the returned GktyCreateRoomBean is
                                // not passed on.
                                mView?.addRoom()
                            } else {
                                // A fixed failure message is shown here rather than the server's
                                // message.
                                MyToastUtil.show("创建失败！")
                            }
                        }

                        override fun onFailure(error: String, isNetWork: Boolean) {
                            mView?.cancelLoadDialog()
                            MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                        }
                    })
            )
        )
    }

    /**
     * 获取二维码
     * @param activity
     * @param groupUid
     */
    fun getGroupShare(activity: Activity, groupUid: String) {
        mView?.showLoading()
        addDispose(
            mModel.getGroupShare(
                groupUid, OnGkfwtcWithRawResponseObserver(
                    object : OnLoadDataListener<BaseRceResponse<GktyChatShareBean>> {

                        override fun onSuccess(t: BaseRceResponse<GktyChatShareBean>) {
                            mView?.cancelLoadDialog()
                            if (t.isSuccess) {
                                // If the model or its id is null, the dialog closes and nothing
                                // else happens.
                                t.model?.id?.let {
                                    // The QR string is built from the caller's groupUid and the id
                                    // returned by the server, then handed with activity and false
                                    // to QRCodeResultManager, which handles the group join action.
                                    val source = QRCodeManager.generateGroupQRCodeString(groupUid, it)
                                    QRCodeResultManager.handleResultGroupJoinAction(
                                        activity, source, false
                                    )
                                }
                            } else {
                                // Shows the server's message, falling back to a fixed default text
                                // when it is null.
                                MyToastUtil.show(t.message ?: "正在加急处理中，请稍后重试")
                            }
                        }

                        override fun onFailure(error: String, isNetWork: Boolean) {
                            mView?.cancelLoadDialog()
                            MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                        }
                    })
            )
        )
    }
}
