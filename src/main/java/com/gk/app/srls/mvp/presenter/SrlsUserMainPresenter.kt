/*
 * Drives the user main screen: it loads the customer's consultation and cancels orders through
 * SrlsUserMainModel. Each call shows loading, registers its subscription via addDispose and
 * dismisses loading in both callbacks. Failure text is left to MyToastUtil.showNetWorkMsg, which
 * receives the error and the network flag.
 */
package com.gk.app.srls.mvp.presenter

import com.gk.app.srls.bean.SrlsCustomerConsultResult
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.srls.mvp.contract.SrlsUserMainContract
import com.gk.app.srls.mvp.model.SrlsUserMainModel
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnCommonLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import java.util.HashMap

class SrlsUserMainPresenter : BaseLifecycleMvpPresenter<SrlsUserMainContract.ISrlsUserView>(){

    private var mModel = SrlsUserMainModel()

    fun postCustomerConsult() {
        mView?.showLoading()
        addDispose(mModel.postCustomerConsult(
            OnSuccessAndFaultObserver(object : OnCommonLoadDataListener<SrlsCustomerConsultResult>() {
                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    MyToastUtil.showNetWorkMsg(error, isNetWork)
                }

                // A successful call with a null result goes to geNoOrder instead of an error path,
                // so an empty success means there is no current order.
                override fun onSuccess(t: SrlsCustomerConsultResult?, msg: String?) {
                    mView?.cancelLoadDialog()
                    t?.let {
                        mView?.getCustomerConsultSuccess(t)
                    } ?: run {
                        mView?.geNoOrder()
                    }
                }
            })
        ))
    }

    /**
     * The map is forwarded unchanged. The success string, possibly null, is passed as it is to
     * closeOrderSuccess.
     */
    fun postUserCancelOrder(map: Map<*, *>) {
        mView?.showLoading()
        addDispose(mModel.postUserCancelOrder(map,
            OnSuccessAndFaultObserver(object : OnCommonLoadDataListener<String>() {
                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    MyToastUtil.showNetWorkMsg(error, isNetWork)
                }

                override fun onSuccess(t: String?, msg: String?) {
                    mView?.cancelLoadDialog()
                    mView?.closeOrderSuccess(t)
                }
            })
        ))
    }
}
