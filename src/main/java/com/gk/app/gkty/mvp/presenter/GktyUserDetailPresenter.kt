/*
 * Drives a user detail screen for one project: it reads the target user from launch extras, loads
 * that user's detail and runs delete or audit actions on them. handleBundleExtras must run first,
 * since loadData and every action read the ids and role it stores. Role 0 takes the project-user
 * path (detail, delete and audit through mModel and mUserModel) and role 1 takes the manager path
 * (detail and removal with a department id). Each request is registered with addDispose and ends
 * by cancelling the loading dialog, then reports to the view or shows a toast.
 */
package com.gk.app.gkty.mvp.presenter

import android.os.Bundle

import com.gk.app.gkty.bean.GktyUserALLBean
import com.gk.app.gkty.contans.GktyConstants
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.gkty.mvp.bean.UserManage
import com.gk.app.gkty.mvp.contract.GktyUserDetailContract
import com.gk.app.gkty.mvp.model.GktyManagerRoleModel
import com.gk.app.gkty.mvp.model.GktyUserManagerAuditModel
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse

import java.util.HashMap

class GktyUserDetailPresenter : BaseLifecycleMvpPresenter<GktyUserDetailContract.IGktyUserDetailView>() {
    val mModel = GktyManagerRoleModel()
    var mUserModel: GktyUserManagerAuditModel = GktyUserManagerAuditModel()

    /**
     * Filled by handleBundleExtras and sent as the project id in every request below.
     */
    var mProjectId: String = ""
    var mUserUid: String = ""

    var mUserRole: Int = 1//项目人员传0，职能管理人员传1
    /**
     * Stays -1 unless the extras describe a project user (role 0) and carry userState.
     */
    var mUserState = -1
    /**
     * Only filled for managers (role 1); it is empty for project users and is sent with the
     * manager detail and delete requests.
     */
    var mDepartmentUid = ""

    /**
     * Permission flags for project users; it is null for managers, so both permission getters
     * below return false for them.
     */
    var userManage: UserManage? = null


    fun handleBundleExtras(extras: Bundle) {
        mProjectId = extras.getString("proUid", "")
        mUserUid = extras.getString("userUid", "")

        // A missing userRole key yields 0, so the project-user branch is taken even though the
        // field starts at 1.
        mUserRole = extras.getInt("userRole", 0)
        if (mUserRole == 0) {
            mUserState = extras.getInt("userState", -1)
            userManage = extras.getSerializable(GktyConstants.USER_MANAGE) as? UserManage
        } else {
            mDepartmentUid = extras.getString("departUid", "")
        }
    }

    fun getUserReviewOrdinary(): Boolean {
        // Comparing with true makes a null userManage and a null flag both count as no permission.
        return userManage?.userReviewOrdinary == true
    }

    fun getUserDeleteOrdinary(): Boolean {
        return userManage?.userDeleteOrdinary == true
    }

    fun loadData() {
        // Any role other than 0 or 1 sends no request and leaves the view as it is.
        if (mUserRole == 0) {
            realUser()
        } else if (mUserRole == 1) {
            realManege()
        }
    }

    private fun realUser() {
        mView?.showLoading()

        addDispose(mModel.getUserDetail(mProjectId, mUserUid)
                .subscribe({ responseData ->
                    mView?.cancelLoadDialog()
                    // 10000 is the success code here; any other code shows the server message, or
                    // the fixed retry text when that message is null.
                    if (responseData.code == 10000) {
                        mView?.loadDataResult(responseData.content)
                    } else {
                        mView?.loadDataError(responseData.msg ?: "加载数据失败，请重试")
                    }
                }) { throwable ->
                    mView?.cancelLoadDialog()
                    // A thrown error ignores the throwable's text and shows the fixed retry
                    // message.
                    mView?.loadDataError("加载数据失败，请重试")
                })
    }

    private fun realManege() {
        mView?.showLoading()

        // Same flow as realUser, but the department id is sent too; it is empty unless the extras
        // held departUid.
        addDispose(mModel.getManagerDetail(mProjectId, mUserUid, mDepartmentUid)
                .subscribe({ responseData ->
                    mView?.cancelLoadDialog()
                    if (responseData.code == 10000) {
                        mView?.loadDataResult(responseData.content)
                    } else {
                        mView?.loadDataError(responseData.msg ?: "加载数据失败，请重试")
                    }
                }) { throwable ->
                    mView?.cancelLoadDialog()
                    mView?.loadDataError("加载数据失败，请重试")
                })

    }

    fun doDeleteUser() {
        mView?.showLoading()

        addDispose(mUserModel
                .userDelete(mProjectId, mUserUid, OnGkfwtcWithRawResponseObserver<BaseRceResponse<String>>(
                        object : OnLoadDataListener<BaseRceResponse<String>> {
                            override fun onSuccess(responseData: BaseRceResponse<String>) {
                                mView?.cancelLoadDialog()
                                // Success is judged by isSuccess rather than a numeric code; a
                                // refused delete only shows the server message as a toast.
                                if (responseData.isSuccess) {
                                    mView?.deleteUserSuc()
                                } else {
                                    MyToastUtil.show(responseData.message)
                                }
                            }

                            override fun onFailure(msg: String?, isNetWorkError: Boolean) {
                                mView?.cancelLoadDialog()
                                MyToastUtil.showNetWorkDefaultMsg(msg, isNetWorkError)
                            }
                        }
                )))
    }

    /**
     * Status 2 marks a rejection and carries the reviewer's remarks, while doUserPass sends status
     * 1 with empty remarks.
     */
    fun doUserDeni(remakes: String) {
        doUserAudit(2, remakes)
    }

    fun doUserPass() {
        doUserAudit(1, "")
    }

    private fun doUserAudit(status: Int, remakes: String) {
        mView?.showLoading()

        addDispose(mUserModel
                .userAuth(mProjectId, mUserUid, status, remakes, OnGkfwtcWithRawResponseObserver<BaseRceResponse<String>>(
                        object : OnLoadDataListener<BaseRceResponse<String>> {
                            override fun onSuccess(responseData: BaseRceResponse<String>) {
                                mView?.cancelLoadDialog()
                                if (responseData.isSuccess) {
                                    // The status is handed back so the view can tell a pass (1)
                                    // from a rejection (2).
                                    mView?.auditUserSuc(status);
                                } else {
                                    MyToastUtil.show(responseData.message)
                                }
                            }

                            override fun onFailure(msg: String?, isNetWorkError: Boolean) {
                                mView?.cancelLoadDialog()
                                MyToastUtil.showNetWorkDefaultMsg(msg, isNetWorkError)
                            }
                        }
                )))
    }

    fun doDeleteManager() {
        // The user id goes under the key imId, next to the project and department ids, for example
        // {projectUid=P, imId=U, departmentUid=D}.
        val params = HashMap<String, Any>()
        params["projectUid"] = mProjectId
        params["imId"] = mUserUid
        params["departmentUid"] = mDepartmentUid
        addDispose(mModel.deleteRole(params, OnGkfwtcWithRawResponseObserver<BaseRceResponse<Any>>(
                object : OnLoadDataListener<BaseRceResponse<Any>> {
                    override fun onSuccess(responseData: BaseRceResponse<Any>?) {
                        mView?.cancelLoadDialog()

                        // A null response fails this check and ends in the fallback toast of the
                        // else branch.
                        if (responseData?.code == 10000) {
                            mView?.deleteManagerSuc()
                        } else {
                            MyToastUtil.show(responseData?.message ?: "正在加急处理中，请稍后重试")
                        }
                    }

                    override fun onFailure(msg: String?, isNetWorkError: Boolean) {
                        mView?.cancelLoadDialog()
                        MyToastUtil.showNetWorkDefaultMsg(msg, isNetWorkError)
                    }


                }
        )))
    }
}
