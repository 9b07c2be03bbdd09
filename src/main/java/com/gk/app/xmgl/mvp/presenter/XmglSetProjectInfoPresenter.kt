/*
 * Loads one project's details, deletes the project or archives it, each through one call on
 * XmglCreateProgectModel keyed by projectId. handleBundleExtras must run first, because every
 * request sends projectId as it stands. Each request shows loading, hands its subscription to
 * addDispose, and closes the dialog on either outcome before reporting. Only code 10000 counts as
 * success; any other code toasts the server message or a fixed fallback.
 */
package com.gk.app.xmgl.mvp.presenter

import android.os.Bundle

import com.gk.app.xmgl.bean.XmglProSimpleBean
import com.gk.app.xmgl.mvp.contract.XmglCreateProjectContract
import com.gk.app.xmgl.mvp.model.XmglCreateProgectModel
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse

class XmglSetProjectInfoPresenter : BaseLifecycleMvpPresenter<XmglCreateProjectContract.IXmglSetProjectInfoView>() {
    private val mModel = XmglCreateProgectModel()
    /**
     * Stays null until loadData succeeds, and keeps the last loaded project afterwards.
     */
    var projectBean: XmglProSimpleBean? = null
    var projectId: String = ""


    fun handleBundleExtras(extras: Bundle) {
        // A missing key gives an empty string, which later requests would send unchanged.
        projectId = extras.getString("projectId", "")
    }


    fun loadData() {
        mView?.showLoading()
        addDispose(mModel.getProjectDetail(projectId, OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseRceResponse<XmglProSimpleBean>> {
            override fun onSuccess(t: BaseRceResponse<XmglProSimpleBean>?) {
                mView?.cancelLoadDialog()
                // Both checks must pass: code 10000 with a null model is still reported as a
                // failure and leaves projectBean untouched.
                if (t?.code != 10000 || t?.model == null) {
                    MyToastUtil.show(t?.message ?: "加载数据失败，请重试")
                    return
                }
                // Cached before the view is notified, so the view can read projectBean from the
                // presenter inside loadSuccess.
                projectBean = t?.model
                mView?.loadSuccess(t?.model)
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                // The dialog is closed before the toast, so a network error never leaves it on
                // screen.
                mView?.cancelLoadDialog()
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }
        }))
        )
    }

    /**
     *删除项目
     */
    fun deleteProject() {
        mView?.showLoading()
        addDispose(mModel.deleteProject(projectId, 1, OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseRceResponse<Any>> {
            override fun onSuccess(t: BaseRceResponse<Any>?) {
                mView?.cancelLoadDialog()
                // Deletion has no payload to check, so only the code decides success.
                if (t?.code != 10000) {
                    MyToastUtil.show(t?.message ?: "加载数据失败，请重试")
                    return
                }
                mView?.deleteSuccess()
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }
        }))
        )
    }


    /**     *项目归档*/
    fun activeProject() {
        mView?.showLoading()
        addDispose(mModel.activeProject(projectId, 0, OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseRceResponse<Any>> {
            override fun onSuccess(t: BaseRceResponse<Any>?) {
                mView?.cancelLoadDialog()
                // Same rule as deletion: only code 10000 leads to archivingSuccess.
                if (t?.code != 10000) {
                    MyToastUtil.show(t?.message ?: "加载数据失败，请重试")
                    return
                }
                mView?.archivingSuccess()
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }
        }))
        )
    }
}
