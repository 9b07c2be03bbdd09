/*
 * Loads, adds and deletes the people attached to a convention, and fetches its admission count,
 * all through GkhwPeopleManagementModel. Every method shows the view's loading dialog, hands the
 * model a listener wrapped in OnSuccessAndFaultObserver and registers the result with addDispose.
 * Each callback closes the dialog first. Results go to updatePeopleListInfo, addSuccess or
 * countData. The three write and count methods check their ids first and return with a toast,
 * before any dialog opens.
 */
package com.gk.app.gkhw.mvp.presenter

import com.gk.app.gkhw.R
import com.gk.app.gkhw.bean.GkhwAdmissionCountBean
import com.gk.app.gkhw.bean.GkhwPeopleManageBean
import com.gk.app.gkhw.bean.VerificationPersonAddVoBean
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.gkhw.mvp.contract.GkhwPeopleManagementContract
import com.gk.app.gkhw.mvp.model.GkhwPeopleManagementModel
import com.gk.app.gkhw.utils.GkhwErrorHandler
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnCommonLoadDataListener
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.sdk.base.app.BaseApplication

class GkhwPeopleManagementPresenter : BaseLifecycleMvpPresenter<GkhwPeopleManagementContract.IGkhwPeopleManagementView>() {
    private val mModel = GkhwPeopleManagementModel()

    /**
     * Has no empty-id check, unlike the other methods. Whatever id is given goes to the model.
     */
    fun getPeopleInfo(conventionInfoId: String) {
        mView.showLoading()

        addDispose(mModel.getPeopleManageInfo(conventionInfoId, OnSuccessAndFaultObserver(object : OnLoadDataListener<GkhwPeopleManageBean?> {
            override fun onSuccess(t: GkhwPeopleManageBean?) {
                mView?.cancelLoadDialog()
                // A null body is treated as no data and leaves the view's list unchanged.
                if (t != null) {
                    mView?.updatePeopleListInfo(t)
                } else {
                    MyToastUtil.show("暂无数据！")
                }
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                // Chooses the toast text: net_broken for network failures, otherwise the server
                // error, or net_server_broken when that is null.
                val mError = if (isNetWork) {
                    BaseApplication.getContext().getString(R.string.net_broken)
                } else {
                    error
                        ?: BaseApplication.getContext().getString(R.string.net_server_broken)
                }
                MyToastUtil.show(mError)
            }
        })))
    }

    /**
     * An empty list is rejected as well as an empty id, so the server never gets an add request
     * with nobody in it.
     */
    fun addPeopleInfo(conventionInfoId: String, infoList: List<VerificationPersonAddVoBean>) {
        if (conventionInfoId.isEmpty() || infoList.isEmpty()) {
            MyToastUtil.show("数据异常！")
            return
        }
        mView.showLoading()

        addDispose(mModel.addPeopleManageInfo(conventionInfoId, infoList, OnSuccessAndFaultObserver(object : OnCommonLoadDataListener<Any?>() {
            override fun onSuccess(t: Any?, msg: String?) {
                mView?.cancelLoadDialog()
                // Success is judged by a non-null message. The view's addSuccess is then called,
                // the same callback that the edit presenter uses.
                if (msg != null) {
                    MyToastUtil.show(msg)
                    mView.addSuccess()
                } else {
                    MyToastUtil.show("暂无数据！")
                }
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                val mError = if (isNetWork) {
                    BaseApplication.getContext().getString(R.string.net_broken)
                } else {
                    error
                        ?: BaseApplication.getContext().getString(R.string.net_server_broken)
                }
                MyToastUtil.show(mError)
            }
        })))
    }

    /**
     * Only id is checked. rceId is sent as given, even when empty.
     */
    fun deletePeopleInfo(id: String, rceId: String) {
        if (id.isEmpty()) {
            MyToastUtil.show("数据异常！")
            return
        }
        mView.showLoading()

        addDispose(mModel.deletePeopleManageInfo(id, rceId, OnSuccessAndFaultObserver(object : OnCommonLoadDataListener<Any?>() {
            override fun onSuccess(t: Any?, msg: String?) {
                mView?.cancelLoadDialog()
                if (msg != null) {
                    MyToastUtil.show(msg)
                    // Deleting reuses addSuccess, so the view handles a removal in the same way as
                    // an addition.
                    mView.addSuccess()
                } else {
                    MyToastUtil.show("暂无数据！")
                }
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                val mError = if (isNetWork) {
                    BaseApplication.getContext().getString(R.string.net_broken)
                } else {
                    error
                        ?: BaseApplication.getContext().getString(R.string.net_server_broken)
                }
                MyToastUtil.show(mError)
            }
        })))
    }

    /**
     * Unlike the other methods, this uses a toast text without the full-width exclamation mark,
     * and it routes non-network failures to GkhwErrorHandler.
     */
    fun countAdmission(conventionId: String) {
        if (conventionId.isEmpty()) {
            MyToastUtil.show("数据异常")
            return
        }
        mView?.showLoading()
        // This model call takes the observer first and the convention id last, the reverse of the
        // other calls in this class.
        addDispose(mModel.conventionAdmissionCount(OnSuccessAndFaultObserver(object : OnCommonLoadDataListener<GkhwAdmissionCountBean?>() {
            override fun onSuccess(bean: GkhwAdmissionCountBean?, msg: String?) {
                mView?.cancelLoadDialog()
                // With no bean, the server message is shown if there is one, else the fixed text.
                // countData is only called with a non-null bean.
                if (bean == null) {
                    MyToastUtil.show(msg ?: "数据异常")
                } else {
                    mView?.countData(bean)
                }
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                if (isNetWork) {
                    MyToastUtil.show("网络异常，请重试")
                } else {
                    GkhwErrorHandler.handleGkhwErrorMsg(error)
                }
            }
        }), conventionId))
    }
}
