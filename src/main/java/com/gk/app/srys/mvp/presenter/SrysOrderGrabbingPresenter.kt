/*
 * Forwards two order actions to SrysOrderGrabbingModel and routes each result back to the bound
 * view. Both methods show a loading indicator and register the model's subscription through
 * addDispose. Every callback dismisses the indicator before it reports anything. Failures go to
 * MyToastUtil.showNetWorkMsg with the network flag, and a null success payload becomes a fixed
 * retry toast on the view.
 */
package com.gk.app.srys.mvp.presenter

import com.gk.app.srys.bean.SrysCustomerConsultResult
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.srys.mvp.contract.SrysOrderGrabbingContract
import com.gk.app.srys.mvp.model.SrysOrderGrabbingModel
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnCommonLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver

import java.util.HashMap

class SrysOrderGrabbingPresenter : BaseLifecycleMvpPresenter<SrysOrderGrabbingContract.IOrderGrabbingView>() {

    /**
     * One model instance is shared by both calls.
     */
    val mModel = SrysOrderGrabbingModel()


    /**
     * The caller builds the whole request map. Closing counts as a success only when the server
     * returns a non-null string, which is then passed to closeOrderSuccess.
     */
    fun closeDd(map: HashMap<String, Any>) {

        mView?.showLoading()

        addDispose(mModel.closeDd(map, OnSuccessAndFaultObserver(object : OnCommonLoadDataListener<String>() {

            override fun onFailure(error: String, isNetWork: Boolean) {
                mView?.cancelLoadDialog()

                MyToastUtil.showNetWorkMsg(error, isNetWork)
            }

            override fun onSuccess(t: String?, msg: String) {
                mView?.cancelLoadDialog()
                if (t != null) {
                    mView.closeOrderSuccess(t)
                }else{
                    mView.showToast("数据异常，请重试")
                }
            }
        })))
    }


    fun postCustomerConsult() {

        mView?.showLoading()
        addDispose(mModel.postCustomerConsult(OnSuccessAndFaultObserver(object : OnCommonLoadDataListener<SrysCustomerConsultResult>(){
            override fun onFailure(error: String, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                MyToastUtil.showNetWorkMsg(error, isNetWork)
            }

            override fun onSuccess(t: SrysCustomerConsultResult?, msg: String) {
                mView?.cancelLoadDialog()
                if(t != null){
                    mView?.getCustomerConsultSuccess(t)
                }else{
                    mView.showToast("数据异常，请重试")
                }
            }
        })))
    }


}
