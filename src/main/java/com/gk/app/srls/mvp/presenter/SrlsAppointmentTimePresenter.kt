/*
 * Drives an appointment-time screen: each public method shows a loading indicator, asks the model
 * for one request with a callback, and passes the returned subscription to addDispose. When the
 * reply arrives, the indicator is hidden and the data either goes to the matching view method or a
 * toast is shown. putOrder and getJgsm receive the raw response and check its code themselves.
 * getSrlsDate and getSrlsTime use an observer that hands over the list directly. The view is read
 * through mView? at every step, so when it is null each call, result and toast is skipped.
 */
package com.gk.app.srls.mvp.presenter

import com.gk.app.gkyw.bean.SrlsOrderResult
import com.gk.app.srls.bean.SrlsAppointmentTimeAmlist
import com.gk.app.srls.bean.SrlsDateResult
import com.gk.app.srls.bean.SrlsTimeResult
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.srls.mvp.contract.SrlsAppointmentTimeContract
import com.gk.app.srls.mvp.model.SrlsAppointmentTimeModel
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.net.retrofit.listener.OnCommonLoadDataListener
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse

class SrlsAppointmentTimePresenter :
    BaseLifecycleMvpPresenter<SrlsAppointmentTimeContract.IAppointmentTimeView>() {

    private var mModel: SrlsAppointmentTimeModel? = SrlsAppointmentTimeModel()
    private var allList: ArrayList<SrlsAppointmentTimeAmlist> = ArrayList()

    /**
     * 提交预约信息
     */
    fun putOrder(map: Map<*, *>) {
        mView?.showLoading()
        // The subscription the model returns is registered with addDispose from the base
        // presenter; if mModel were null, the call would yield null and no request would be made.
        addDispose(mModel?.putOrder(map, OnGkfwtcWithRawResponseObserver(object :
            OnLoadDataListener<BaseRceResponse<SrlsOrderResult>> {
            override fun onSuccess(t: BaseRceResponse<SrlsOrderResult>?) {
                // Loading is dismissed before any branch, so the dialog is cleared for a null
                // body, an error code or a success alike.
                mView?.cancelLoadDialog()
                if (t == null) {
                    mView?.showToastMsg("数据异常，请重试")
                    return
                }
                // Only code 10000 counts as success; a success whose model is null reaches neither
                // the view nor a toast, so the user sees nothing.
                if (t.code == 10000) {
                    t.model?.let {
                        mView?.putOrder(it)
                    }

                } else {
                    // Any other code shows the server message when present, otherwise a generic
                    // submit-failed text.
                    if (t.message != null) {
                        mView?.showToastMsg(t.message)
                    } else {
                        mView?.showToastMsg("提交失败，请重试！")
                    }
                }
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                // isNetWork is not consulted; a null or blank error, such as "  ", falls back to
                // the generic network message.
                if (!error.isNullOrBlank()) {
                    mView?.showToastMsg(error)
                } else {
                    mView?.showToastMsg("网络异常")
                }
            }
        })))
    }

    /**
     * Same raw-response flow as putOrder, but for a single string looked up by the center uid; a
     * failure code without a message shows a no-data toast instead.
     */
    fun getJgsm(centerUid: String) {
        mView?.showLoading()
        addDispose(mModel?.getJgsm(centerUid, OnGkfwtcWithRawResponseObserver(object :
            OnLoadDataListener<BaseRceResponse<String>> {
            override fun onSuccess(t: BaseRceResponse<String>?) {
                mView?.cancelLoadDialog()
                if (t == null) {
                    mView?.showToastMsg("数据异常，请重试")
                    return
                }

                if (t.code == 10000) {
                    t.model?.let {
                        mView?.getJgsm(it)
                    }
                } else if (t.message != null) {
                    mView?.showToastMsg(t.message)
                } else {
                    mView?.showToastMsg("暂无数据！")
                }
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                if (!error.isNullOrBlank()) {
                    mView?.showToastMsg(error)
                } else {
                    mView?.showToastMsg("网络异常")
                }
            }
        })))
    }

    fun getSrlsDate(prison_uid: String, center_uid: String, pavilion_type: String) {
        mView?.showLoading()
        // Keys are snake_case strings matching the parameter names, and the values are sent
        // exactly as given, with no check for empty strings.
        val map: HashMap<String, Any> = HashMap()
        map["prison_uid"] = prison_uid
        map["center_uid"] = center_uid
        map["pavilion_type"] = pavilion_type

        addDispose(mModel?.getSrlsDate(map, OnSuccessAndFaultObserver(object :
            OnCommonLoadDataListener<java.util.ArrayList<SrlsDateResult>>() {

            // Only a null list is an error; an empty list is still passed to the view, and the msg
            // argument is ignored.
            override fun onSuccess(t: java.util.ArrayList<SrlsDateResult>?, msg: String?) {
                mView?.cancelLoadDialog()
                if (t == null) {
                    mView?.showToastMsg("数据异常，请重试")
                    return
                }
                mView?.getSrlsDate(t)
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                if (!error.isNullOrBlank()) {
                    mView?.showToastMsg(error)
                } else {
                    mView?.showToastMsg("网络异常")
                }
            }

        })))
    }

    /**
     * Unlike getSrlsDate, the time slots are requested by the center uid alone, with no prison or
     * pavilion filter.
     */
    fun getSrlsTime(center_uid: String) {
        mView?.showLoading()
        addDispose(mModel?.getSrlsTime(center_uid, OnSuccessAndFaultObserver(object :
            OnCommonLoadDataListener<java.util.ArrayList<SrlsTimeResult>>(){

            override fun onSuccess(t: java.util.ArrayList<SrlsTimeResult>?, msg: String?) {
                mView?.cancelLoadDialog()
                if (t == null) {
                    mView?.showToastMsg("数据异常，请重试")
                    return
                }
                mView?.getSrlsTime(t)
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                if (!error.isNullOrBlank()) {
                    mView?.showToastMsg(error)
                } else {
                    mView?.showToastMsg("网络异常")
                }
            }
        })))
    }
}
