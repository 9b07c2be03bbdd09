/*
 * Checks whether a user already has a project and then loads the roles for it, driving the view's
 * loading dialog and toasts along the way. userExistProject sends the check through
 * GktyChooseIdentityModel, and on success or on code 16005 it hands any returned record to the
 * view and chains into getProjectRoles with the same uid. The dialog stays open across both
 * requests and is closed only by a failure or by the roles reply. Every request is registered with
 * addDispose from the base presenter.
 */
package com.gk.app.gkty.mvp.presenter

import cn.rongcloud.rce.lib.model.GkRTCExistProject

import com.gk.app.gkty.R
import com.gk.app.gkty.bean.GktyProjectRolesBean
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.gkty.mvp.contract.GktyChooseIdentityContract
import com.gk.app.gkty.mvp.model.GktyChooseIdentityModel
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.sdk.base.app.BaseApplication

class GktyChooseIdentityPresenter :
    BaseLifecycleMvpPresenter<GktyChooseIdentityContract.IGktyChooseIdentityView>() {
    /**
     * Issues both requests; the presenter keeps no other state between them.
     */
    val mModel = GktyChooseIdentityModel()

    /**
     * The uid given here is also sent on as the projectUid of the roles request.
     */
    fun userExistProject(uid: String) {
        mView?.showLoading()
        addDispose(
            mModel.userExistProject(
                uid,
                OnGkfwtcWithRawResponseObserver(object :
                    OnLoadDataListener<BaseRceResponse<GkRTCExistProject>> {
                    override fun onSuccess(t: BaseRceResponse<GkRTCExistProject>?) {
                        if (t?.isSuccess == true) {
                            // A success response with a null model stores no record but still
                            // goes on to the roles.
                            t.model?.let { mView!!.userExistProjectSuccess(it) }
                            // 继续往下走
                            getProjectRoles(uid)
                        } else {
                            // code 16005 is handled the same way as a success
                            if (t?.code == 16005) {
                                t.model?.let { mView!!.userExistProjectSuccess(it) }
                                getProjectRoles(uid)
                            } else {
                                // Only this branch and onFailure close the dialog here; the
                                // success paths leave it open for getProjectRoles to close.
                                mView?.cancelLoadDialog()
                                // The server's message is preferred; the net_server_broken
                                // resource text is shown only when the response or its message is
                                // null.
                                MyToastUtil.show(t?.message ?: BaseApplication.getContext().getString(
                                    R.string.net_server_broken))
                            }
                        }
                    }

                    // A transport failure ends the chain, so no roles request follows.
                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                    }
                })
            )
        )
    }

    /**
     * Can also be called on its own; when chained, showLoading is called a second time while the
     * dialog is already up.
     */
    fun getProjectRoles(projectUid: String?) {
        mView?.showLoading()
        addDispose(
            mModel.getProjectRoles(
                projectUid, OnGkfwtcWithRawResponseObserver(
                    object : OnLoadDataListener<BaseRceResponse<GktyProjectRolesBean>> {
                        override fun onSuccess(t: BaseRceResponse<GktyProjectRolesBean>?) {
                            // Dismissed before the result is checked, so every reply, good or bad,
                            // closes the dialog.
                            mView?.cancelLoadDialog()
                            if (t?.isSuccess == true) {
                                mView!!.getProjectRolesSuccess(t?.model!!)
                            } else {
                                MyToastUtil.show(
                                    t?.message
                                        ?: BaseApplication.getContext().getString(R.string.net_server_broken)
                                )
                            }
                        }

                        override fun onFailure(error: String?, isNetWork: Boolean) {
                            mView?.cancelLoadDialog()
                            MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                        }
                    }
                )
            )
        )
    }

}
