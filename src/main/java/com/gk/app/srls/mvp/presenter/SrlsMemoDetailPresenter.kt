/*
 * Creates, updates and loads a single memo through SrlsBwlModel for an ISrlsMemoDetailView. Each
 * call shows the loading indicator, subscribes through the model with an OnSuccessAndFaultObserver
 * and registers the subscription with addDispose. Every callback dismisses the dialog first.
 * Create and update pass the caller's map through untouched and ignore the response body,
 * signalling only memoAddSuccess or updateMemoSuccess. The detail load hands a non-null
 * SrlsCaseDeatilResult to the view.
 */
package com.gk.app.srls.mvp.presenter

import com.gk.app.srls.bean.SrlsCaseDeatilResult
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.srls.mvp.contract.SrlsMemoDetailContract
import com.gk.app.srls.mvp.model.SrlsBwlModel
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnCommonLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver

import java.util.HashMap

class SrlsMemoDetailPresenter : BaseLifecycleMvpPresenter<SrlsMemoDetailContract.ISrlsMemoDetailView>() {
    /**
     * Assigned once in init and never null, so it is called without safe calls.
     */
    val mModel: SrlsBwlModel

    init {
        mModel = SrlsBwlModel()
    }

    /**
     * The map goes to memoAdd as-is, and the payload t is ignored, so only completion is reported.
     */
    fun addNewCase(map: Map<*, *>) {
        mView?.showLoading()
        addDispose(
            mModel.memoAdd(
                map,
                OnSuccessAndFaultObserver(object : OnCommonLoadDataListener<Any?>() {
                    override fun onSuccess(t: Any?, msg: String?) {
                        mView.cancelLoadDialog()
                        mView?.memoAddSuccess()
                    }

                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        mView.cancelLoadDialog()
                        // All three requests handle failure with the same default network-message
                        // toast.
                        MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                    }
                })
            )
        )
    }

    /**
     * Same flow as addNewCase, with updateMemo on the model and updateMemoSuccess on the view.
     */
    fun updateMemo(map: Map<*, *>) {
        mView?.showLoading()
        addDispose(
            mModel.updateMemo(
                map,
                OnSuccessAndFaultObserver(object : OnCommonLoadDataListener<Any?>() {
                    override fun onSuccess(t: Any?, msg: String?) {
                        mView?.cancelLoadDialog()
                        mView?.updateMemoSuccess()
                    }

                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                    }
                })
            )
        )
    }

    fun getMemoDetail(uid: String) {
        mView?.showLoading()
        addDispose(
            mModel.getMemoDetail(
                uid,
                OnSuccessAndFaultObserver(object : OnCommonLoadDataListener<SrlsCaseDeatilResult?>() {
                    override fun onSuccess(t: SrlsCaseDeatilResult?, msg: String?) {
                        mView?.cancelLoadDialog()
                        // A null detail is reported through the view's own showToast rather than
                        // MyToastUtil, and getMemoDetailSuccess is not called.
                        if (t != null) {
                            mView?.getMemoDetailSuccess(t)
                        } else {
                            mView?.showToast("数据加载失败，请重试")
                        }
                    }

                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                    }
                })
            )
        )
    }

}
