/*
 * Handles the server calls for the progress-reporting screen: fetching risk types, adding,
 * updating and deleting a node's progress, and loading one progress record. Every method follows
 * the same pattern. It shows the loading dialog, wraps a listener in an OnSuccessAndFaultObserver,
 * passes it to the matching XmglReportProgressModel call, and hands the returned subscription to
 * addDispose. On success the dialog is dismissed and the matching view callback fires; on failure
 * the dialog is dismissed and a toast is shown.
 */
package com.gk.app.xmgl.mvp.presenter

import com.gk.app.xmgl.bean.XmglProgressListData
import com.gk.app.xmgl.bean.XmglRiskTypeResult
import com.gk.app.xmgl.mvp.contract.XmglReportProgressContract
import com.gk.app.xmgl.mvp.model.XmglReportProgressModel
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver

/**
 * 进度填报
 */
class XmglReportProgressPresenter : BaseLifecycleMvpPresenter<XmglReportProgressContract.IXmglReportProgressView>() {

    /**
     * Created with the presenter and reused by all five requests below.
     */
    private val mModel = XmglReportProgressModel()

    /**
     * 获取风险类型
     */
    fun getRiskType(){
        mView?.showLoading()
        val observer = OnSuccessAndFaultObserver(object : OnLoadDataListener<ArrayList<XmglRiskTypeResult>> {
            override fun onSuccess(t: ArrayList<XmglRiskTypeResult>?) {
                mView?.cancelLoadDialog()
                // A null list still closes the dialog but reaches no view callback, so the screen
                // gets no notice in that case.
                if (t != null) mView?.getRiskType(t)
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                // Failure paths call no view callback, so the view learns of the error only
                // through this toast.
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }
        })
        // mView is read with safe calls throughout, so if no view is attached, the callbacks do
        // nothing.
        addDispose(mModel.getRiskType(observer))
    }

    /**
     * 进度填报
     */
    fun setReportProgress(map: HashMap<String,Any>){
        mView?.showLoading()
        val observer = OnSuccessAndFaultObserver(object : OnLoadDataListener<Any> {
            // The reply body is ignored; only the fact that the call succeeded triggers
            // addSuccess.
            override fun onSuccess(t: Any?) {
                mView?.cancelLoadDialog()
                mView?.addSuccess()
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }
        })
        addDispose(mModel.setReportProgress(map,observer))
    }

    /**
     * 删除某一节点的进度
     */
    fun deleteProgress(uid: String){
        mView?.showLoading()
        val observer = OnSuccessAndFaultObserver(object : OnLoadDataListener<Any> {
            override fun onSuccess(t: Any?) {
                mView?.cancelLoadDialog()
                mView?.deleteSuccess()
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }
        })
        // The uid names the node whose progress is removed; deleteSuccess receives no data from
        // the reply.
        addDispose(mModel.deleteProgress(uid,observer))
    }

    /**
     * 更新某一节点的进度
     */
    fun updateReportProgress(map: HashMap<String,Any>){
        mView?.showLoading()
        val observer = OnSuccessAndFaultObserver(object : OnLoadDataListener<Any> {
            override fun onSuccess(t: Any?) {
                mView?.cancelLoadDialog()
                // As with add and delete, the server reply is discarded and only the callback
                // fires.
                mView?.updateProgress()
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }
        })
        addDispose(mModel.updateReportProgress(map,observer))
    }

    /**
     * 查看明细
     */
    fun getProgressDetail(uid: String){
        mView?.showLoading()
        val observer = OnSuccessAndFaultObserver(object : OnLoadDataListener<XmglProgressListData> {
            override fun onSuccess(t: XmglProgressListData?) {
                mView?.cancelLoadDialog()
                // A null record is dropped after the dialog closes, the same as in getRiskType.
                if (t != null){
                    mView?.getProgressDetail(t)
                }
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }
        })
        // Detail lookup goes through the model's getProgress and is keyed by the record's uid.
        addDispose(mModel.getProgress(uid,observer))
    }
}
