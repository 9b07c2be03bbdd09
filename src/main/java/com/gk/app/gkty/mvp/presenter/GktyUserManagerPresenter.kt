/*
 * Loads a project's user-status counts and imports users in bulk, sending results to the
 * user-manager view. handleBundleExtras must run first, because it sets the project and permission
 * fields from the launch Bundle. Both requests go through the audit model with a raw-response
 * observer. Success payloads go to mView, and errors are shown as toasts. mView is null-checked
 * before every use, so a response that arrives after the view has gone does nothing.
 */
package com.gk.app.gkty.mvp.presenter

import android.os.Bundle

import com.gk.app.gkty.bean.GktyUserManagerStatusBean
import com.gk.app.gkty.contans.GktyConstants
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.gkty.mvp.bean.UserManage
import com.gk.app.gkty.mvp.contract.GktyUserManagerContract
import com.gk.app.gkty.mvp.model.GktyUserManagerAuditModel
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse

class GktyUserManagerPresenter : BaseLifecycleMvpPresenter<GktyUserManagerContract.IGktyUserManagerView>() {
    var model = GktyUserManagerAuditModel()
    /**
     * These fields can be read from outside but are set only in handleBundleExtras. Until it runs
     * they keep their defaults: "" for the id, 0 for both powers, and null for userManage.
     */
    var projectUid: String = ""
        private set
    var inviteUserPower: Int = 0
        private set
    var addUserPower: Int = 0
        private set
    var userManage: UserManage? = null
        private set
    /**
     * 接收bundle参数
     * @param extras Bundle
     */
    fun handleBundleExtras(extras: Bundle) {
        projectUid = extras.getString(GktyConstants.PROJECT_UID,"")
        inviteUserPower = extras.getInt(GktyConstants.INVITE_USER_POWER, 0)
        addUserPower = extras.getInt(GktyConstants.ADD_USER_POWER, 0)
        // This expects the Bundle to hold a Serializable UserManage under USER_MANAGE. If the
        // entry is absent the value is null, and the non-null cast throws.
        userManage = extras.getSerializable(GktyConstants.USER_MANAGE) as UserManage
    }

    fun countStatus(projectUid: String, userType: Int) {
        model.userStatus(projectUid, userType, OnGkfwtcWithRawResponseObserver(object :
            OnLoadDataListener<BaseRceResponse<GktyUserManagerStatusBean>> {
            override fun onSuccess(data: BaseRceResponse<GktyUserManagerStatusBean>) {
                // A response that arrives can still report isSuccess false. In that case the
                // server's message is toasted and the view is not updated.
                if (data.isSuccess) {
                    mView?.countStatus(data.model as GktyUserManagerStatusBean)
                } else {
                    MyToastUtil.show(data.message)
                }
            }

            override fun onFailure(msg: String, isNetWork: Boolean) {
                // msg and isNetWork are passed to the toast helper unchanged.
                MyToastUtil.showNetWorkDefaultMsg(msg, isNetWork)
            }
        }))
    }

    fun importOpUser(projectUid: String, list: List<String>) {
        // The loading dialog opened here is closed first in both callbacks, so it is dismissed on
        // success and on failure.
        mView?.showLoading()
        // The returned subscription is registered through addDispose from the base presenter.
        addDispose(model.importOpUser(projectUid, list, OnGkfwtcWithRawResponseObserver(object :
            OnLoadDataListener<BaseRceResponse<String>> {
            override fun onSuccess(data: BaseRceResponse<String>) {
                mView?.cancelLoadDialog()
                if (data.isSuccess) {
                    mView?.importOpUserSuccess()
                    MyToastUtil.show(data.model)
                }
            }

            override fun onFailure(msg: String, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                MyToastUtil.show(msg)
            }

        })))
    }

}
