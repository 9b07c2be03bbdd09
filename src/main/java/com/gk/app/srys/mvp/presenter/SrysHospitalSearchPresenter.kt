/*
 * Drives the hospital search screen: it loads the region list and searches hospitals by keyword
 * within a city. Both requests follow the same steps. Each shows a loader, subscribes through
 * addDispose, dismisses the loader on any outcome, and then reports back through the view. The
 * presenter keeps no state between the two calls.
 */
package com.gk.app.srys.mvp.presenter

import com.gk.app.srys.bean.SrysAddressResultBean
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.srys.mvp.contract.SrysSearchContract
import com.gk.app.srys.mvp.model.SrysCommonModel
import io.reactivex.functions.Consumer

/**
 * @Description :医院搜索
 */
class SrysHospitalSearchPresenter : BaseLifecycleMvpPresenter<SrysSearchContract.ISrysHospitalSearchView>() {

    val mModel = SrysCommonModel()

    /**
     * 获取地区信息
     */
    fun getCityInfo() {
        mView?.showLoading()
        addDispose(
            mModel.getDoctorCity()
                .subscribe(Consumer { response ->
                    mView?.cancelLoadDialog()
                    // A 10000 code with a null model is handled the same as a failure code, so
                    // loadAddressSuccelss only ever receives a non-null model.
                    if (response.code != 10000) {
                        mView?.showToast("地区信息获取失败")
                    } else {
                        if (response.model != null) {
                            mView?.loadAddressSuccelss(response.model!!)
                        } else {
                            mView?.showToast("地区信息获取失败")
                        }
                    }
                }, Consumer { e ->
                    mView?.cancelLoadDialog()
                    mView?.showToast("网络异常，请重试")
                })
        )
    }

    /**
     * 搜索医院
     */
    fun doSearchHospital(addressInfo: SrysAddressResultBean?, searchKey: String) {
        mView?.showLoading()
        addDispose(
            mModel.getSearchHospital(
                addressInfo?.cityId ?: -1,
                searchKey
            )
                .subscribe(Consumer { response ->
                    mView?.cancelLoadDialog()
                    // Failure codes report false with no data. On success the model is passed as
                    // it is and may be null. A stream error only shows a toast and never calls
                    // searchHospitalResult.
                    if (response.code != 10000) {
                        mView?.searchHospitalResult(false, null)
                    } else {
                        mView?.searchHospitalResult(true, response.model)
                    }
                }, Consumer { e ->
                    mView?.cancelLoadDialog()
                    mView?.showToast("网络异常，请重试")
                })
        )
    }
}
