/*
 * Loads the choices for the new-order form (areas, case types and lawyer levels) and submits a new
 * consultation, all through SrlsUserMainModel. The area call subscribes directly to the stream
 * from getLawyerCity and checks the response code itself. The other calls use
 * OnSuccessAndFaultObserver callbacks. The calls share no state, so they can run in any order.
 */
package com.gk.app.srls.mvp.presenter

import com.gk.app.srls.bean.SrlsAddressSelect
import com.gk.app.srls.bean.SrlsCaseAreaResult
import com.gk.app.srls.bean.SrlsCreateNewOrderResult
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.srls.mvp.contract.SrlsUserMainContract
import com.gk.app.srls.mvp.model.SrlsUserMainModel
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnCommonLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver

class SrlsCreateOrderPresenter : BaseLifecycleMvpPresenter<SrlsUserMainContract.ISrlsCreateOrderView>() {
    private var mModel = SrlsUserMainModel()

    /**
     * 地区
     */
    fun getCityInfo() {
        mView?.showLoading()
        addDispose(mModel.getLawyerCity()
                .subscribe({ response ->
                    mView?.cancelLoadDialog()
                    // The areas are passed on only when the code is 10000 and model is non-null.
                    // Every other response gets the same failure toast.
                    if (response.code == 10000) {
                        if (response.model != null) {
                            mView?.loadAddressSuccess(response.model as SrlsAddressSelect)
                        } else {
                            mView?.showToastMsg("地区信息获取失败")
                        }

                    } else {
                        mView?.showToastMsg("地区信息获取失败")
                    }
                }
                ) { e ->
                    mView?.cancelLoadDialog()
                    // The exception is not shown; any stream error gives the same generic network
                    // toast.
                    mView?.showToastMsg("网络异常，请重试")
                })
    }

    /**
     * 获取案件类别
     */
    fun getCaseType(isInit: Boolean? = false) {
        // isInit is nullable and defaults to false, and it is passed through to
        // loadCaseTypeSuccess unchanged.
        mView?.showLoading()
        addDispose(mModel.getCaseType(OnSuccessAndFaultObserver(object : OnCommonLoadDataListener<ArrayList<SrlsCaseAreaResult>>() {
            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                MyToastUtil.showNetWorkMsg(error, isNetWork)
            }

            override fun onSuccess(t: ArrayList<SrlsCaseAreaResult>?, msg: String?) {
                mView?.cancelLoadDialog()
                // A null list only closes the dialog, with no toast and no view callback.
                // getLawyerLevel handles null the same way.
                t?.let {
                    mView?.loadCaseTypeSuccess(it, isInit)
                }
            }
        })))
    }

    /**
     * 获取案件等级
     */
    fun getLawyerLevel() {
        mView?.showLoading()
        addDispose(mModel.getLawyerLevel(OnSuccessAndFaultObserver(object : OnCommonLoadDataListener<ArrayList<SrlsCaseAreaResult>>() {
            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                MyToastUtil.showNetWorkMsg(error, isNetWork)
            }

            override fun onSuccess(t: ArrayList<SrlsCaseAreaResult>?, msg: String?) {
                mView?.cancelLoadDialog()
                t?.let {
                    mView?.loadCaseLevelSuccess(it)
                }
            }
        })))
    }

    /**
     * 创建新的咨询
     */
    fun geNewConsult(map: HashMap<String, Any>) {
        mView?.showLoading()
        addDispose(mModel.getNewConsult(map, OnSuccessAndFaultObserver(object : OnCommonLoadDataListener<SrlsCreateNewOrderResult>() {
            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                // Unlike the other calls, the raw error text is shown, with null shown as an empty
                // string.
                mView?.showToastMsg(error ?: "")
            }

            override fun onSuccess(t: SrlsCreateNewOrderResult?, msg: String?) {
                mView?.cancelLoadDialog()
                if (t != null) {
                    mView?.newConsultSuccess(t)
                } else {
                    // A null result falls back to the server message, or to an empty string when
                    // that is null too.
                    mView?.showToastMsg(msg ?: "")
                }
            }
        })))
    }

}
