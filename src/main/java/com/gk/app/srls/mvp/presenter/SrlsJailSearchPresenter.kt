/*
 * Drives the jail search screen's three requests through one SrlsSearchModel: the city list, a
 * jail search and an Hjzx search. Each request shows the loading dialog first and cancels it in
 * both its success and error callbacks, then passes its subscription to addDispose. A result
 * reaches the view only when the response code is 10000. Any other code, or a thrown error, ends
 * in a toast instead.
 */
package com.gk.app.srls.mvp.presenter

import com.gk.app.srls.bean.SrlsAddressResultBean
import com.gk.app.srls.bean.SrlsAddressSelect
import com.gk.app.srls.bean.SrlsHjzxResult
import com.gk.app.srls.bean.SrlsJailBean
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.srls.mvp.contract.SrlsSearchContract
import com.gk.app.srls.mvp.model.SrlsSearchModel

class SrlsJailSearchPresenter: BaseLifecycleMvpPresenter<SrlsSearchContract.ISrlsJailSearchView>() {
    val mModel= SrlsSearchModel()
    fun getCityInfo(){
        mView?.showLoading()
        val sss = mModel.getLawyerCity().subscribe(
            {
                mView?.cancelLoadDialog()
                if (it.code== 10000) {
                    // The model is cast to SrlsAddressSelect only when both the model and the view
                    // exist. A code-10000 response with no model still shows the failure toast.
                    if (it.model!=null&&mView!=null){
                        val model = it.model as SrlsAddressSelect
                        mView?.loadAddressSuccelss(model)
                    }else{
                        mView?.showToast("地区信息获取失败")
                    }
                } else {
                    mView?.showToast("地区信息获取失败")
                }
            },{
                mView?.cancelLoadDialog()
                mView?.showToast("网络异常，请重试")
            })
        addDispose(sss)
    }

    fun doSearchJail(addressInfo: SrlsAddressResultBean?, searchKey: String, isFirst:Boolean){
        mView?.showLoading()
        // With no address picked the search still runs and sends -1 as the city id. isFirst is
        // only forwarded to the view together with the result.
        val i = addressInfo?.cityId ?:-1
        val sss = mModel.getJailSearch(i,searchKey).subscribe(
            {
                mView?.cancelLoadDialog()
                if (it.code== 10000) {
                    // The nullable cast lets a null model through to the view, unlike getCityInfo,
                    // which toasts on a null model.
                    mView?.searchJailResult(it.model as SrlsJailBean?,isFirst)
                } else {
                    mView?.showToast("查询失败")
                }
            },{
                mView?.cancelLoadDialog()
                mView?.showToast("网络异常，请重试")
            })
        addDispose(sss)
    }
    fun doSearchHjzx(addressInfo: SrlsAddressResultBean?, searchKey: String, isFirst:Boolean){
        mView?.showLoading()
        val i = addressInfo?.cityId ?:-1
        val sss = mModel.getHjzxSearch(i,searchKey).subscribe(
            {
                mView?.cancelLoadDialog()
                if (it.code== 10000) {
                    mView?.searchHjzxResult(it.model as SrlsHjzxResult?,isFirst)
                } else {
                    mView?.showToast("查询失败")
                }
            },{
                mView?.cancelLoadDialog()
                mView?.showToast("网络异常，请重试")
            })
        addDispose(sss)
    }
}
