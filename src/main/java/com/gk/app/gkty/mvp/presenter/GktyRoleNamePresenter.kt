/*
 * Saves and loads role names for a project through its model. Each call shows loading first and
 * closes the dialog in every callback. Success is judged by the payload: a null or empty result
 * shows the server message, if there is one, instead of calling the view's success method.
 */
package com.gk.app.gkty.mvp.presenter

import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.gkty.mvp.bean.GktyRoleNameList
import com.gk.app.gkty.mvp.contract.GktyRoleNameContract
import com.gk.app.gkty.mvp.model.GktyRoleNameModel
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnCommonLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver

class GktyRoleNamePresenter : BaseLifecycleMvpPresenter<GktyRoleNameContract.GktyRoleNameView>() {
    private val mModel = GktyRoleNameModel()
    /**
     * The map is passed to the model without changes here, so its keys must match what the model's
     * request expects.
     */
    fun postSetRoleName(map: HashMap<String, Any>) {
        mView?.showLoading()
        addDispose(
            mModel.postSetRoleName(map, OnSuccessAndFaultObserver(object : OnCommonLoadDataListener<String>() {
                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                }

                override fun onSuccess(t: String?, msg: String?) {
                    mView?.cancelLoadDialog()
                    // An empty string payload counts as a failure even when the request itself
                    // went through; with no message, only the dialog closes.
                    if (t.isNullOrEmpty()) {
                        msg?.let {
                            mView?.showToast(it)
                        }

                    } else {
                        // A fixed save message is shown before postSetRoleNameSuccess is called.
                        mView?.showToast("保存成功!")
                        mView?.postSetRoleNameSuccess()
                    }

                }
            }))
        )
    }

    /**
     *  获取角色名称
     */
    fun getRoleName(projectUid: String) {
        mView?.showLoading()
        addDispose(
            mModel.getRoleName(projectUid, OnSuccessAndFaultObserver(object : OnCommonLoadDataListener<ArrayList<GktyRoleNameList>>() {
                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                }

                override fun onSuccess(t: ArrayList<GktyRoleNameList>?, msg: String?) {
                    mView?.cancelLoadDialog()
                    // An empty list is handled like a failure, so getRoleNameSuccess never
                    // receives an empty list, and t is smart cast to non-null in the else branch.
                    if (t.isNullOrEmpty()) {
                        msg?.let {
                            mView?.showToast(it)
                        }

                    } else {
                        mView?.getRoleNameSuccess(t)
                    }
                }
            }))
        )


    }
}
