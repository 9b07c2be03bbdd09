/*
 * Submits the first step of a doctor enrollment form and loads specialty options for it. Both
 * calls show the loading state, close it in every callback and register their subscription with
 * addDispose. The submit reads the response code itself: 10000 moves the view on, and 15315 passes
 * the server message to provideExistence instead of a toast. Other codes, apart from the silent
 * one noted below, show the message as a toast.
 */
package com.gk.app.srys.mvp.presenter

import com.gk.app.srys.R
import com.gk.app.srys.bean.SrysCaseAreaResult
import com.gk.app.srys.bean.SrysEnterOneBean
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.srys.mvp.contract.SrysEnterOneContract
import com.gk.app.srys.mvp.model.SrysEnterOneModel
import com.dorvarex.lib.net.retrofit.listener.OnCommonLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.sdk.base.app.BaseApplication

import io.reactivex.functions.Consumer

import java.util.ArrayList
import java.util.HashMap

/**
 * Uses the same model type and case-area request as SrysEditDataPresenter.
 */
class SrysEnterOnePresenter : BaseLifecycleMvpPresenter<SrysEnterOneContract.ISrysEnterOneView>() {
    val mModel = SrysEnterOneModel()
    /**
     * Thrown errors, unlike non-success codes, never reach the server message and always show the
     * generic network-error string.
     */
    fun putDoctorEnterData(map: HashMap<String, Any>) {
        mView?.showLoading()
        addDispose(
            mModel.putDoctorEnterData(map)
                .subscribe(object : Consumer<BaseRceResponse<SrysEnterOneBean>> {
                    override fun accept(response: BaseRceResponse<SrysEnterOneBean>?) {
                        mView?.cancelLoadDialog()
                        if (response != null && response.code == 10000) {
                            mView.putEnterSuccess()
                        } else {
                            // 15316 is ignored without any message
                            if (response!!.code != 15316) {
                                if (response.code == 15315) {
                                    mView.provideExistence(response.message)
                                } else {
                                    mView.showToastMsg(response.message)
                                }
                            }
                        }

                    }
                }, object : Consumer<Throwable> {
                    override fun accept(e: Throwable) {
                        mView?.cancelLoadDialog()
                        mView.showToastMsg(BaseApplication.getContext().getString(R.string.net_system_error))
                    }
                })
        )
    }

    /**
     * 请求专长
     */
    fun getCaseAreaInfo(parentId: Int) {
        // parentId is handed back with the list so the view can match it to its request. Unlike
        // the edit screen, a failure here shows a fixed retry toast rather than the error text.
        mView?.showLoading()
        addDispose(
            mModel?.getDoctorCaseArea(
                parentId,
                OnSuccessAndFaultObserver(object :
                    OnCommonLoadDataListener<ArrayList<SrysCaseAreaResult>>() {
                    override fun onSuccess(t: ArrayList<SrysCaseAreaResult>?, msg: String) {
                        mView?.cancelLoadDialog()
                        if (t != null) {
                            mView?.loadCaseAreaSuccess(t, parentId)
                        } else {
                            mView?.showToastMsg("数据异常，请重试")
                        }
                    }

                    override fun onFailure(error: String, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        mView?.showToastMsg("请求失败，请重试")
                    }
                })
            )
        )
    }
}
