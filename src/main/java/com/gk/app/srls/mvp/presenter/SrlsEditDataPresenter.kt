/*
 * Drives a data-editing screen by issuing requests through SrlsEnterOneModel and forwarding each
 * outcome to the bound view. Every public method follows the same sequence: show loading, start
 * one request, hand the subscription to addDispose from the base presenter, then dismiss the
 * loading dialog in every callback before calling a view method or showing a toast. The update
 * call subscribes to the stream the model returns, using separate success and error lambdas. The
 * lookups instead pass a listener wrapped in an observer into the model. The calls share no state
 * besides mModel and can run in any order.
 */
package com.gk.app.srls.mvp.presenter

import com.gk.app.srls.R
import com.gk.app.srls.bean.SrlsCaseAreaResult
import com.gk.app.srls.bean.SrlsUserMyLsResult
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.srls.mvp.contract.SrlsEnterOneContract
import com.gk.app.srls.mvp.model.SrlsEnterOneModel
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnCommonLoadDataListener
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.sdk.base.app.BaseApplication

class SrlsEditDataPresenter : BaseLifecycleMvpPresenter<SrlsEnterOneContract.ISrlsEditDataView>() {
    /**
     * Each presenter in these files builds its own SrlsEnterOneModel instance rather than sharing
     * one.
     */
    val mModel = SrlsEnterOneModel()

    /**
     * Sends the edited fields in map as given. A stream error shows the generic net_system_error
     * text instead of the error's own message.
     */
    fun postUpdateLawyerEnter(map: HashMap<String, Any>) {
        mView?.showLoading()
        addDispose(mModel.postUpdateLawyerEnter(map)
            .subscribe(
                { response ->
                    mView?.cancelLoadDialog()
                    // Only a code of exactly 10000 reaches upDataEnterSuccess; for example, a
                    // response with code 10001 shows response.message as a toast.
                    if (response?.code == 10000) {
                        mView.upDataEnterSuccess()
                    } else {
                        mView.showToastMsg(response.message)
                    }
                }, {
                    // The dialog is cancelled first so the spinner does not remain after a failed
                    // request; the text comes from the application context because this lambda has
                    // no view resource to read from.
                    mView?.cancelLoadDialog()
                    mView.showToastMsg(
                        BaseApplication.getContext().getString(R.string.net_system_error)
                    )
                })
        )
    }

    /**
     * 获取律师等级
     */
    fun getLawyerLevel() {
        mView?.showLoading()
        addDispose(
            mModel.getLawyerLevel(OnSuccessAndFaultObserver(
                object : OnCommonLoadDataListener<java.util.ArrayList<SrlsCaseAreaResult>?>() {

                    // On failure the dialog is dismissed, and both the error text and the
                    // isNetWork flag go to MyToastUtil.showNetWorkMsg.
                    override fun onFailure(error: String, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        MyToastUtil.showNetWorkMsg(error, isNetWork)
                    }

                    override fun onSuccess(
                        resultList: java.util.ArrayList<SrlsCaseAreaResult>?,
                        msg: String?
                    ) {
                        mView?.cancelLoadDialog()
                        // A null list is treated as bad data and shows a retry toast, while an
                        // empty list is still passed to loadCaseLevelSuccess.
                        if (resultList != null) {
                            mView?.loadCaseLevelSuccess(resultList)
                        } else {
                            mView?.showToastMsg("数据异常，请重试")
                        }
                    }
                }
            ))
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

                    override fun onFailure(error: String, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        MyToastUtil.showNetWorkMsg(error, isNetWork)
                    }

                    override fun onSuccess(
                        resultList: java.util.ArrayList<SrlsCaseAreaResult>?,
                        msg: String?
                    ) {
                        mView?.cancelLoadDialog()
                        // Same null check as the level lookup: null shows a retry toast, and any
                        // non-null list, even an empty one, goes to loadCaseTypeSuccess.
                        if (resultList != null) {
                            mView?.loadCaseTypeSuccess(resultList)
                        } else {
                            mView?.showToastMsg("数据异常，请重试")
                        }
                    }
                }
            ))
        )
    }

    /**
     * 获取搜索律师信息
     * lawyerUid  律师id
     */
    fun getLawyerInformation(lawyerUid: String) {
        mView?.showLoading()
        addDispose(
            mModel.getLawyerInformation(lawyerUid, OnGkfwtcWithRawResponseObserver(
                object : OnLoadDataListener<BaseRceResponse<SrlsUserMyLsResult>> {

                    // Unlike the other lookups, this failure path only dismisses the dialog and
                    // shows no message.
                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                    }

                    override fun onSuccess(t: BaseRceResponse<SrlsUserMyLsResult>) {
                        mView?.cancelLoadDialog()
                        // The raw-response observer delivers the whole BaseRceResponse, so the
                        // payload is read from t.model; a null model shows a load-failure toast
                        // instead.
                        if (t.model != null) {
                            mView?.getLawyerInformationSuccess(t.model!!)
                        } else {
                            mView.showToastMsg("数据加载失败，请重试")
                        }
                    }
                }))
        )
    }

}
