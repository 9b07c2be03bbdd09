/*
 * Drives a milestone detail screen through three requests: load, delete and update. Each method
 * shows a loading indicator and passes a request to the model, wrapped in an
 * OnSuccessAndFaultObserver. It then registers the returned disposable through addDispose. Every
 * outcome closes the loading dialog. Failures go to the network toast helper, and successes call
 * back into the view. The view is reached with safe calls on mView, so when it is null the view
 * updates are skipped, but toasts still show.
 */
package com.gk.app.xmgl.mvp.presenter

import com.gk.app.xmgl.bean.XmglMilestoneResult
import com.gk.app.xmgl.mvp.contract.XmglMilestoneDeatilContract.IXmglMilestoneDeatilView
import com.gk.app.xmgl.mvp.model.XmglMilestoneDeatilModel
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver

class XmglMilestoneDeatilPresenter : BaseLifecycleMvpPresenter<IXmglMilestoneDeatilView> (){
    var mModel: XmglMilestoneDeatilModel = XmglMilestoneDeatilModel()
    fun getMilestone(uid:String) {
        mView?.showLoading()
        // A null result body still closes the dialog, but getMilestoneDetail is not called, so the
        // screen keeps its old content.
        addDispose(mModel.getMilestoneDetail(uid, OnSuccessAndFaultObserver(object : OnLoadDataListener<XmglMilestoneResult> {
            override fun onSuccess(t: XmglMilestoneResult?) {
                mView?.cancelLoadDialog()
                t?.let {
                    mView?.getMilestoneDetail(it)
                }
            }
            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }
        })))
    }

    fun deleteMilestone(uid: String) {
        mView?.showLoading()
        addDispose(mModel.deleteMilestone(uid, OnSuccessAndFaultObserver(object :
            OnLoadDataListener<Any> {
            override fun onSuccess(t: Any?) {
                mView?.cancelLoadDialog()
                // The view hears of the deletion only when the response body is non-null, so a
                // successful call with an empty body leaves the screen unchanged.
                t?.let {
                    mView?.deleteMilestone()
                }
            }
            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }
        })))
    }

    /**
     * The map is what gets sent, while the view is handed the caller's bean and nothing from the
     * server, so the bean should already hold the edited values.
     */
    fun updateMilestone(map: HashMap<String, Any>, bean: XmglMilestoneResult?) {
        mView?.showLoading()
        addDispose(mModel.updateMilestone(map, OnSuccessAndFaultObserver(object :
            OnLoadDataListener<Any> {
            override fun onSuccess(t: Any?) {
                mView?.cancelLoadDialog()
                mView?.editMilestone(bean)
                MyToastUtil.show("编辑成功")
            }
            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }
        })))
    }

}
