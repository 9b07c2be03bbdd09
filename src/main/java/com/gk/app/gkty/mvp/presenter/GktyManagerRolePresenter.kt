/*
 * Presenter for a role management screen: it reads the project type and uid from a Bundle, then
 * makes network calls through GktyManagerRoleModel to load role titles and a paged role list and
 * to delete and add roles, and passes the results to the attached view. Each request is registered
 * with addDispose, and all of them are released by releaseDispose when the observed lifecycle
 * reaches ON_DESTROY. Every success callback first dismisses the loading dialog, then forwards the
 * model on code 10000 or shows a toast with the server message, falling back to a generic string
 * resource. The page counter is shared across getManagerRoleList calls. handleBundleExtras must
 * run before getTranStr or projectType are used, or they see -1 and an empty uid.
 */
package com.gk.app.gkty.mvp.presenter

import android.os.Bundle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import cn.rongcloud.common.agk.GkTyUitls

import com.gk.app.gkty.R
import com.gk.app.gkty.contans.GktyConstants
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.gkty.mvp.bean.GktyGetRoleListResult
import com.gk.app.gkty.mvp.bean.GktyManagerRoleResult
import com.gk.app.gkty.mvp.bean.GktyManagerRoleTitleResult
import com.gk.app.gkty.mvp.contract.GktyManagerRoleContract
import com.gk.app.gkty.mvp.model.GktyManagerRoleModel
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.sdk.base.app.BaseApplication

class GktyManagerRolePresenter : BaseLifecycleMvpPresenter<GktyManagerRoleContract.IGktyManagerRoleView>(),
    LifecycleObserver {

    private val mModel: GktyManagerRoleModel = GktyManagerRoleModel()
    /**
     * Page counter for getManagerRoleList. A refresh resets it to 1 and each load-more adds one
     * before sending, so refresh, load-more, load-more sends from values of 1, 2 and 3.
     */
    private var mPage: Int = 1
    private val mPageSize: Int = 10
    /**
     * Stays -1 until handleBundleExtras finds PARAM_NAME_PROTYPE in the extras.
     */
    private var mProjectType: Int = -1
    var projectUid: String = ""
        private set

    /**
     * Overwrites both fields on each call; keys missing from the Bundle fall back to -1 and an
     * empty string.
     */
    fun handleBundleExtras(extras: Bundle) {
        mProjectType = extras.getInt(GktyConstants.PARAM_NAME_PROTYPE, -1)
        projectUid = extras.getString("projectUid", "")
    }

    /**
     * Exposes the fixed value sent as "size" in each list request, which is 10.
     */
    val pageSize: Int
        get() = mPageSize

    /**
     * String.replace substitutes every occurrence of TRAN_TXT_TAG with the name GkTyUitls gives
     * for the current project type, so the result depends on handleBundleExtras having run.
     */
    fun getTranStr(source: String): String {
        return source.replace(
            GktyConstants.TRAN_TXT_TAG, GkTyUitls.getNameByPType(
                mProjectType
            )
        )
    }

    val projectType: Int
        get() = mProjectType

    // A response code of 10000 means success; anything else shows the server message.
    fun getManagerRoleTitle(projectUid: String) {
        // The subscription is kept by the base presenter so that onDestroy can cancel it while the
        // request is still in flight.
        addDispose(
            mModel.getManagerRole(
                projectUid,
                OnGkfwtcWithRawResponseObserver(
                    object :
                        OnLoadDataListener<BaseRceResponse<java.util.ArrayList<GktyManagerRoleTitleResult>>> {
                        override fun onSuccess(result: BaseRceResponse<java.util.ArrayList<GktyManagerRoleTitleResult>>?) {
                            mView?.cancelLoadDialog()
                            if (result?.getCode() == 10000) {
                                // If the code is 10000 but the model is null, getRoleTitle is not
                                // called and no toast is shown.
                                result.getModel()?.let { list ->
                                    mView?.getRoleTitle(list)
                                }
                            } else {
                                MyToastUtil.show(
                                    result?.getMessage() ?: BaseApplication.getContext()
                                        .getString(R.string.net_server_broken)
                                )
                            }
                        }

                        override fun onFailure(message: String, isNetWork: Boolean) {
                            mView?.cancelLoadDialog()
                            MyToastUtil.showNetWorkDefaultMsg(message, isNetWork)
                        }
                    })
            )
        )
    }

    fun getManagerRoleList(projectUid: String, departmentUid: String, isRefresh: Boolean) {
        // Request body; both values are sent exactly as the caller passes them.
        val map: HashMap<String, Any> = hashMapOf()
        map["projectUid"] = projectUid
        map["departmentUid"] = departmentUid
        // The counter changes before the request is sent, so a load-more advances mPage whatever
        // the outcome of the request.
        if (isRefresh) {
            mPage = 1
        } else {
            mPage++
        }
        // "from" carries the page number, not an item offset.
        map["from"] = mPage
        map["size"] = mPageSize
        addDispose(
            mModel.getManagerRoleList(
                map,
                OnGkfwtcWithRawResponseObserver(
                    object :
                        OnLoadDataListener<BaseRceResponse<java.util.ArrayList<GktyManagerRoleResult>>> {
                        override fun onSuccess(result: BaseRceResponse<java.util.ArrayList<GktyManagerRoleResult>>?) {
                            mView?.cancelLoadDialog()
                            // Both the refresh and the load-more indicators are hidden whichever
                            // one started the request.
                            mView?.hideRefresh()
                            mView?.hideLoadMore()
                            if (result?.getCode() == 10000) {
                                // A null or empty model is turned into emptyList, so the view
                                // always gets a list together with the original isRefresh flag.
                                if (result.getModel()?.isNotEmpty() == true) {
                                    result.getModel()?.let { list ->
                                        mView?.getManagerRoleList(list, isRefresh)
                                    }
                                } else {
                                    mView?.getManagerRoleList(
                                        emptyList(),
                                        isRefresh
                                    )
                                }
                            } else {
                                // An error code still delivers an empty list before the toast, so
                                // the view can finish its refresh or load-more state.
                                mView?.getManagerRoleList(emptyList(), isRefresh)
                                MyToastUtil.show(
                                    result?.getMessage() ?: BaseApplication.getContext()
                                        .getString(R.string.net_server_broken)
                                )
                            }
                        }

                        override fun onFailure(message: String, isNetWork: Boolean) {
                            mView?.cancelLoadDialog()
                            mView?.hideRefresh()
                            mView?.hideLoadMore()
                            // A network or transport failure follows the same path as an error
                            // code: the indicators are hidden, an empty list is sent, and then a
                            // message is shown.
                            mView?.getManagerRoleList(emptyList(), isRefresh)
                            MyToastUtil.showNetWorkDefaultMsg(message, isNetWork)
                        }
                    })
            )
        )
    }

    /**
     * Sends projectUid, imId and departmentUid as a map; on code 10000 the view is notified with
     * no payload.
     */
    fun deleteRole(projectUid: String, imId: String, departmentUid: String) {
        val map: HashMap<String, Any> = hashMapOf()
        map["projectUid"] = projectUid
        map["imId"] = imId
        map["departmentUid"] = departmentUid
        addDispose(
            mModel.deleteRole(map,
                OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseRceResponse<Any>> {
                    override fun onSuccess(result: BaseRceResponse<Any>?) {
                        mView?.cancelLoadDialog()
                        if (result?.getCode() == 10000) {
                            mView?.deleteRole()
                        } else {
                            MyToastUtil.show(
                                result?.getMessage() ?: BaseApplication.getContext()
                                    .getString(R.string.net_server_broken)
                            )
                        }
                    }

                    override fun onFailure(message: String, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        MyToastUtil.showNetWorkDefaultMsg(message, isNetWork)
                    }
                })
            )
        )
    }

    fun getRoleList(projectUid: String, departmentUid: String) {
        addDispose(
            mModel.getRoleList(projectUid, departmentUid,
                OnGkfwtcWithRawResponseObserver(object :
                    OnLoadDataListener<BaseRceResponse<java.util.ArrayList<GktyGetRoleListResult>>> {
                    override fun onSuccess(result: BaseRceResponse<java.util.ArrayList<GktyGetRoleListResult>>?) {
                        mView?.cancelLoadDialog()
                        if (result?.getCode() == 10000) {
                            // Unlike the title and list calls, the model goes to the view as it
                            // is, so the view may receive null.
                            mView?.getRoleList(result.getModel())
                        } else {
                            MyToastUtil.show(
                                result?.getMessage()
                                    ?: BaseApplication.getContext().getString(R.string.net_server_broken)
                            )
                        }
                    }

                    override fun onFailure(message: String, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        MyToastUtil.showNetWorkDefaultMsg(message, isNetWork)
                    }
                })
            )
        )
    }

    /**
     * The role list is passed to the model unchanged. On code 10000 the view is told through
     * addRoleDate, and any other code shows a toast.
     */
    fun addRole(projectUid: String, departmentUid: String, imId: String, list: ArrayList<String>) {
        addDispose(
            mModel.addRoleDate(projectUid, departmentUid, imId, list,
                OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseRceResponse<Any>> {
                    override fun onSuccess(result: BaseRceResponse<Any>?) {
                        mView?.cancelLoadDialog()
                        if (result?.getCode() == 10000) {
                            mView?.addRoleDate()
                        } else {
                            MyToastUtil.show(
                                result?.getMessage()
                                    ?: BaseApplication.getContext().getString(R.string.net_server_broken)
                            )
                        }
                    }

                    override fun onFailure(message: String, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        MyToastUtil.showNetWorkDefaultMsg(message, isNetWork)
                    }
                })
            )
        )
    }

    /**
     * Runs only if this presenter has been registered as an observer on a Lifecycle. Releasing the
     * disposables stops pending callbacks from reaching a destroyed view.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        releaseDispose()
    }
}
