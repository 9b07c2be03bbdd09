/*
 * Drives the evaluate screen. It reads three ids from the launch Bundle, then loads the completed
 * consultation, adds the lawyer to the customer's list, or submits an evaluation. Each request
 * shows a loading dialog and is registered through addDispose; on either outcome it cancels the
 * dialog before calling back the view. handleBundleExtras must run first: until then all three ids
 * are empty, so addMyLawyer and evaluateLawyer only toast an error, and loadData sends an empty
 * id.
 */
package com.gk.app.srls.mvp.presenter

import android.os.Bundle
import android.text.TextUtils

import com.gk.app.srls.bean.SrlsConsultationCompletedData
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.srls.mvp.contract.SrlsEvaluateContract
import com.gk.app.srls.mvp.model.SrlsEvaluateModel
import com.dorvarex.lib.net.retrofit.listener.OnCommonLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver

class SrlsEvaluatePresenter : BaseLifecycleMvpPresenter<SrlsEvaluateContract.ISrlsEvaluateView>() {

    val mModel = SrlsEvaluateModel()
    /**
     * Ids start empty and stay empty if the Bundle lacks the key, because getString falls back to
     * the given default.
     */
    private var business_uid = ""
    private var customer_uid = ""
    private var consult_uid = ""

    fun handleBundleExtras(extras: Bundle) {
        business_uid = extras.getString("business_uid", "")
        customer_uid = extras.getString("customer_uid", "")
        consult_uid = extras.getString("consult_uid", "")
    }

    /**
     * Sends consult_uid without checking it. On success a null result is toasted instead of passed
     * to the view. Any failure, network or not, shows the data error dialog.
     */
    fun loadData() {
        mView?.showLoading()
        addDispose(
            mModel.postConsultCompleted(
                consult_uid,
                OnSuccessAndFaultObserver(object :
                    OnCommonLoadDataListener<SrlsConsultationCompletedData>() {

                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        mView?.showDataErrorDialog()
                    }

                    override fun onSuccess(t: SrlsConsultationCompletedData?, msg: String) {
                        mView?.cancelLoadDialog()
                        if (t != null) {
                            mView?.loadDataSuccess(t)
                        } else {
                            mView.showToastMsg("数据异常，请重试")
                        }
                    }
                }))
        )
    }

    /**
     * Requires both customer_uid and business_uid. business_uid is stored as lawyer_uid, which is
     * the only key the model reads from this map.
     */
    fun addMyLawyer() {
        if (!TextUtils.isEmpty(customer_uid) && !TextUtils.isEmpty(business_uid)) {
            val map = HashMap<String, Any>()
            map["customer_uid"] = customer_uid
            map["lawyer_uid"] = business_uid
            mView?.showLoading()
            addDispose(
                mModel.addMyLawyer(
                    OnSuccessAndFaultObserver(object : OnCommonLoadDataListener<String>() {

                        override fun onFailure(error: String?, isNetWork: Boolean) {
                            mView?.cancelLoadDialog()
                            // Network failures get the generic retry message. Otherwise the
                            // server's error text is shown, unless it is null or blank; for
                            // example, an error of "" falls back to the generic message.
                            if (isNetWork) {
                                mView?.showToastMsg("请求失败，请重试")
                            } else {
                                if (error.isNullOrBlank()) {
                                    mView?.showToastMsg("请求失败，请重试")
                                } else {
                                    mView?.showToastMsg(error)
                                }
                            }
                        }

                        // The returned value is ignored, so any success counts.
                        override fun onSuccess(t: String?, msg: String) {
                            mView?.cancelLoadDialog()
                            mView?.addLawyerSuccess()
                        }

                    }), map)
            )
        } else mView?.showToastMsg("数据异常")
    }

    /**
     * Writes the three ids into the caller's map, overwriting any entries with the same keys, so
     * the caller supplies only the evaluation fields. All three ids must be non-empty.
     */
    fun evaluateLawyer(map: HashMap<String, Any>) {
        if (!TextUtils.isEmpty(customer_uid) && !TextUtils.isEmpty(business_uid) && !TextUtils.isEmpty(consult_uid)) {

            map["customer_uid"] = customer_uid
            map["business_uid"] = business_uid
            map["consult_uid"] = consult_uid
            mView?.showLoading()
            addDispose(
                mModel.setUserPj(
                    map,
                    OnSuccessAndFaultObserver(object : OnCommonLoadDataListener<String>() {

                        // Same failure handling as in addMyLawyer.
                        override fun onFailure(error: String?, isNetWork: Boolean) {
                            mView?.cancelLoadDialog()
                            if (isNetWork) {
                                mView?.showToastMsg("请求失败，请重试")
                            } else {
                                if (error.isNullOrBlank()) {
                                    mView?.showToastMsg("请求失败，请重试")
                                } else {
                                    mView?.showToastMsg(error)
                                }
                            }
                        }

                        override fun onSuccess(t: String?, msg: String) {
                            mView?.cancelLoadDialog()
                            mView?.evaluateSuccess()
                        }

                    })
                )
            )
        } else mView?.showToastMsg("数据异常")
    }

}
