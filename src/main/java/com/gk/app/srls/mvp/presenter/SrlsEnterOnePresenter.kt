/*
 * Backs the first entry screen: it submits entry data and loads case types and lawyer levels for
 * the view. Each method shows loading, starts one model call registered with addDispose, and
 * dismisses the dialog in every callback. The submission maps specific response codes to distinct
 * view callbacks. The two lookups drop a null result without telling the user.
 */
package com.gk.app.srls.mvp.presenter

import com.gk.app.srls.R
import com.gk.app.srls.bean.SrlsCaseAreaResult
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.srls.mvp.contract.SrlsEnterOneContract
import com.gk.app.srls.mvp.model.SrlsEnterOneModel
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnCommonLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.sdk.base.app.BaseApplication

class SrlsEnterOnePresenter : BaseLifecycleMvpPresenter<SrlsEnterOneContract.ISrlsEnterOneView>() {
    val mModel = SrlsEnterOneModel()

    /**
     * Routing by code: 10000 calls putEnterSuccess, 15316 calls provideNotFound, 15315 calls
     * provideExistence, and any other code shows response.message. A stream error shows
     * net_system_error.
     */
    fun putLawyerEnterData(map: HashMap<String, Any>) {
        mView?.showLoading()
        addDispose(mModel.putLawyerEnterData(map)
            .subscribe(
                { response ->
                    mView?.cancelLoadDialog()
                    if (response?.code == 10000) {
                        mView.putEnterSuccess()
                    } else {
                        // The codes are distinct, so the order of these checks does not matter;
                        // for example, a response with code 15315 reaches provideExistence
                        // together with the server's message.
                        if(response.code == 15316){
                            mView.provideNotFound(response.message)
                        }else if (response.code == 15315){
                            mView.provideExistence(response.message)
                        }else{
                            mView.showToastMsg(response.message)
                        }

                    }
                }, {
                    mView?.cancelLoadDialog()
                    mView.showToastMsg(
                        BaseApplication.getContext().getString(R.string.net_system_error)
                    )
                })
        )
    }

    /**
     * 获取案件类型信息
     */
    fun getCaseType() {
        mView?.showLoading()
        addDispose(
            mModel.getCaseType(OnSuccessAndFaultObserver(
                object : OnCommonLoadDataListener<java.util.ArrayList<SrlsCaseAreaResult>?>() {

                    // The failure text and the isNetWork flag are passed unchanged to
                    // MyToastUtil.showNetWorkMsg once the dialog is gone.
                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        MyToastUtil.showNetWorkMsg(error, isNetWork)
                    }

                    override fun onSuccess(
                        resultList: java.util.ArrayList<SrlsCaseAreaResult>?,
                        msg: String?
                    ) {
                        mView?.cancelLoadDialog()
                        // A null list is ignored here with no toast, so the view simply receives
                        // no callback; an empty list is still delivered.
                        if (resultList != null) {
                            mView?.loadCaseTypeSuccess(resultList)
                        }
                    }
                }
            ))
        )
    }

    /**
     * 获取律师等级信息
     */
    fun getLawyerLevel() {
        mView?.showLoading()
        addDispose(
            mModel.getLawyerLevel(OnSuccessAndFaultObserver(
                object : OnCommonLoadDataListener<java.util.ArrayList<SrlsCaseAreaResult>?>() {

                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        MyToastUtil.showNetWorkMsg(error, isNetWork)
                    }

                    override fun onSuccess(
                        resultList: java.util.ArrayList<SrlsCaseAreaResult>?,
                        msg: String?
                    ) {
                        mView?.cancelLoadDialog()
                        // Same handling as the case-type lookup: a null result leaves the view
                        // unchanged apart from the dismissed dialog.
                        if (resultList != null) {
                            mView?.loadCaseLevelSuccess(resultList)
                        }
                    }
                }
            ))
        )
    }
}
