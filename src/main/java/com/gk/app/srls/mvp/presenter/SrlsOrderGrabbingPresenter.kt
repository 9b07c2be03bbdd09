/*
 * Runs the order-grabbing screen's two requests: cancelling an order and loading customer
 * consultation results. Each is wrapped in a loading dialog and registered with addDispose.
 * Failures go to MyToastUtil.showNetWorkMsg with the error text and network flag, not to the view.
 * Successes with a null payload show a retry toast through the view's showToast.
 */
package com.gk.app.srls.mvp.presenter

import com.gk.app.srls.bean.SrlsCustomerConsultResult
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.srls.mvp.contract.SrlsOrderGrabbingContract
import com.gk.app.srls.mvp.model.SrlsOrderGrabbingModel
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnCommonLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver

class SrlsOrderGrabbingPresenter : BaseLifecycleMvpPresenter<SrlsOrderGrabbingContract.IOrderGrabbingView>() {

    val mModel = SrlsOrderGrabbingModel()

    /**
     * The map is sent unchanged as the cancel request body. On success, the returned string is
     * passed to closeOrderSuccess as its message.
     */
    fun closeDd(map: Map<*, *>) {
        mView?.showLoading()
        addDispose(
                mModel?.closeDd(
                    map,
                    OnSuccessAndFaultObserver(object : OnCommonLoadDataListener<String>() {

                        // The dialog is cancelled before the toast, so the loading state ends on
                        // every failure.
                        override fun onFailure(error: String?, isNetWork: Boolean) {
                            mView?.cancelLoadDialog()
                            MyToastUtil.showNetWorkMsg(error, isNetWork)
                        }

                        override fun onSuccess(t: String?, msg: String) {
                            mView?.cancelLoadDialog()
                            if (t != null) {
                                mView.closeOrderSuccess(t)
                            } else {
                                mView.showToast("数据异常，请重试")
                            }
                        }
                    })
                )
        )
    }

    /**
     * Takes no input; a non-null result is passed to getCustomerConsultSuccess.
     */
    fun postCustomerConsult() {
        mView?.showLoading()
        addDispose(
            mModel?.postCustomerConsult(
                    OnSuccessAndFaultObserver(object : OnCommonLoadDataListener<SrlsCustomerConsultResult>() {

                        override fun onFailure(error: String?, isNetWork: Boolean) {
                            mView?.cancelLoadDialog()
                            MyToastUtil.showNetWorkMsg(error, isNetWork)
                        }

                        override fun onSuccess(t: SrlsCustomerConsultResult?, msg: String) {
                            mView?.cancelLoadDialog()
                            if (t != null) {

                                mView?.getCustomerConsultSuccess(t)
                            } else {
                                mView.showToast("数据异常，请重试")
                            }
                        }
                    })
                )
        )
    }
}
