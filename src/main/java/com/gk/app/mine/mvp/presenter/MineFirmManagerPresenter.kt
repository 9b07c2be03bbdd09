/*
 * Presenter for company management. It loads the company list for an id and submits an audit
 * request. Both calls wrap an OnCommonLoadDataListener in an OnSuccessAndFaultObserver, and that
 * listener's onSuccess also receives a msg. The loading dialog is closed in every callback.
 */
package com.gk.app.mine.mvp.presenter

import com.gk.app.mine.bean.MineFirmManagerListBean
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.mine.mvp.contract.MineFirmManagerContract
import com.gk.app.mine.mvp.model.MineFirmManagerModel
import com.dorvarex.lib.net.retrofit.listener.OnCommonLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver

class MineFirmManagerPresenter :
    BaseLifecycleMvpPresenter<MineFirmManagerContract.IMineFirmManagerView>() {

    private val mModel = MineFirmManagerModel()

    /**
     * The id is passed to mModel.getCompanyNames. Every outcome calls finishRefresh and
     * provideData, so the list and the refresh state are always updated.
     */
    fun requestInfo(id:String){
        mView?.showLoading()
        addDispose(
            mModel.getCompanyNames(id,OnSuccessAndFaultObserver<List<MineFirmManagerListBean>>(object :
                OnCommonLoadDataListener<List<MineFirmManagerListBean>>(){

                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    mView?.finishRefresh()
                    // On failure the list is cleared to empty before the toast, so stale rows do
                    // not remain on screen.
                    mView?.provideData(emptyList())
                    mView?.showToast("数据请求失败，请重试")
                }

                override fun onSuccess(t: List<MineFirmManagerListBean>?, msg: String?) {
                    mView?.cancelLoadDialog()
                    mView?.finishRefresh()
                    // The three outcomes are handled differently. A null list gives an empty list
                    // and a "数据异常" toast. An empty list gives an empty list with no toast. A
                    // non-empty list is passed on as it is.
                    if (t != null){
                        if (t.isEmpty()){
                            mView?.provideData(emptyList())
                        }else{
                            mView?.provideData(t)
                        }
                    }else{
                        mView?.provideData(emptyList())
                        mView?.showToast("数据异常，请重试")
                    }
                }
            }))
        )
    }

    /**
     * Sends the map as the audit request body. On success the returned String and msg are ignored,
     * and the view is only told through auditCompanySuccess.
     */
    fun postAuditCompany(map:HashMap<String,Any>){
        mView?.showLoading()
        addDispose(
            mModel.postAuditCompany(map,OnSuccessAndFaultObserver<String>(object :
                OnCommonLoadDataListener<String>(){
                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    mView?.showToast("审核失败，请重试")
                }

                override fun onSuccess(t: String?, msg: String?) {
                    mView?.cancelLoadDialog()
                    mView?.auditCompanySuccess()
                }
            }))
        )
    }


}
