/*
 * Fetches city data and runs law firm searches for a search view, each through an Rx subscription
 * registered with addDispose. Both calls show loading first and close the dialog in both the
 * success and error callbacks. A reply counts as successful only when its code is 10000.
 */
package com.gk.app.srls.mvp.presenter

import com.gk.app.srls.bean.SrlsAddressResultBean
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.srls.mvp.contract.SrlsSearchContract
import com.gk.app.srls.mvp.model.SrlsSearchModel

class SrlsLawfirmSearchPresenter :
    BaseLifecycleMvpPresenter<SrlsSearchContract.ISrlsLawSearchView>() {
    val mModel = SrlsSearchModel()

    fun getCityInfo(){
        mView?.showLoading()
        addDispose(
            mModel.getLawyerCity().subscribe({
                    mView?.cancelLoadDialog()
                    if (it.code == 10000) {
                        if (it.model != null) {
                            mView?.loadAddressSuccelss(it.model!!)
                        }else{
                            mView?.showToast("地区信息获取失败")
                        }
                    } else {
                        mView?.showToast("地区信息获取失败")
                    }
                }) {
                    mView?.cancelLoadDialog()
                    mView?.showToast("网络异常，请重试")
                }

        )
    }

    fun doSearchLawfirm(addressInfo: SrlsAddressResultBean?, searchKey: String){
        mView?.showLoading()
        addDispose(
            mModel.getLawfirmSearch(addressInfo?.cityId?:-1,searchKey).subscribe({
                mView?.cancelLoadDialog()
                if (it.code == 10000) {
                    mView?.searchLawfirmResult(true, it.model)
                } else {
                    // A code other than 10000 reports failure with no result and no toast here,
                    // leaving the message to the view.
                    mView?.searchLawfirmResult(false, null)
                }
            }) {
                mView?.cancelLoadDialog()
                mView?.showToast("网络异常，请重试")
            }
        )
    }
}
