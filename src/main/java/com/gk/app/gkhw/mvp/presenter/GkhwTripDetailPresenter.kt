/*
 * Loads the trip record for a convention id taken from a Bundle, shows it, and sends edited fields
 * back to the server. handleBundleExtras must run before loadData. loadData keeps the fetched
 * bean, and updateTrip returns without doing anything until that bean exists, since the bean
 * supplies the record id. Both requests show a loading dialog, close it in either callback, and
 * report network failures apart from other errors. Two helpers trim date-time strings to minute or
 * day precision.
 */
package com.gk.app.gkhw.mvp.presenter

import android.os.Bundle
import com.gk.app.gkhw.bean.GkhwMeetingTripBean
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.gkhw.mvp.contract.GkhwTripDetailContract
import com.gk.app.gkhw.mvp.model.GkhwTripDetailModel
import com.dorvarex.lib.net.retrofit.listener.OnCommonLoadDataListener
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver

/**
 * @ClassName GkhwTripDetailPresenter
 */
class GkhwTripDetailPresenter : BaseLifecycleMvpPresenter<GkhwTripDetailContract.IGkhwTripDetailView>() {
    private var mModel: GkhwTripDetailModel = GkhwTripDetailModel()
    private var mConventionId: String? = ""
    private var mDetailBean: GkhwMeetingTripBean? = null

    fun handleBundleExtras(extras: Bundle?) {
        // With null extras the id becomes null, which loadData rejects just like an empty string.
        mConventionId = extras?.getString("conventionId", "")
    }

    fun loadData() {
        if (mConventionId.isNullOrEmpty()) {
            mView?.loadDataError("数据异常")
            return
        }
        mView?.showLoading()
        addDispose(mModel.getTripInfo(OnSuccessAndFaultObserver(object : OnCommonLoadDataListener<GkhwMeetingTripBean>() {
            override fun onSuccess(t: GkhwMeetingTripBean?, msg: String?) {
                mView?.cancelLoadDialog()
                // A successful reply with no body is shown as a "no data" error, not as an empty
                // record.
                if (t == null) {
                    mView?.loadDataError("未查询到数据")
                } else {
                    // Kept so updateTrip can take the record id from it.
                    mDetailBean = t
                    mView?.loadDataResult(mDetailBean!!)
                }
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                if (isNetWork) {
                    mView?.loadDataError("网络异常，请重试")
                } else {
                    mView?.loadDataError(error ?: "数据异常")
                }
            }
        }), mConventionId ?: ""))
    }

    fun updateTrip(jdmc: String, zsrq: String, fjyq: String, ddsj: String, ddccxx: String, fcsj: String, fcccxx: String) {
        // A save before loadData has succeeded does nothing, and the view gets no feedback.
        if (mDetailBean==null) {
            return
        }
        val params = HashMap<String, String>()
        params["hotelName"] = jdmc
        if (zsrq.isNotEmpty()) {
            // A day-only value gets midnight appended, so "yyyy-MM-dd" becomes "yyyy-MM-dd
            // 00:00:00"; an empty value is sent as "" rather than a bare time.
            params["stayStartTime"] = "$zsrq 00:00:00"
        } else {
            params["stayStartTime"] = ""
        }
        params["roomRequire"] = fjyq
        if (ddsj.isNotEmpty()) {
            // A minute-precision value such as the 16-character output of getYMDHMData gets ":00"
            // seconds appended.
            params["arriveTime"] = "$ddsj:00"
        } else {
            params["arriveTime"] = ""
        }
        params["arriveTrafficInfo"] = ddccxx
        if (fcsj.isNotEmpty()) {
            params["returnTime"] = "$fcsj:00"
        } else {
            params["returnTime"] = ""
        }
        params["returnTrafficInfo"] = fcccxx
        // A bean without an id still sends the key, with an empty value.
        params["id"] = mDetailBean!!.id?:""

        mView?.showLoading()
        addDispose(mModel.putTripInfo(OnSuccessAndFaultObserver(object : OnLoadDataListener<Any> {
            override fun onSuccess(t: Any?) {
                mView?.cancelLoadDialog()
                mView?.showToastMsg("保存成功")
                // The page closes only on success; on failure it stays open with the edits and
                // shows a toast.
                mView?.finishPage()
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                if (isNetWork) {
                    mView?.showToastMsg("网络异常，请重试")
                } else {
                    mView?.showToastMsg(error?:"保存失败，请重试")
                }
            }
        }), params))
    }

    fun getYMDHMData(str: String?): String {
        if (str.isNullOrEmpty()){
            return ""
        }
        // Keeps the first 16 characters, so "yyyy-MM-dd HH:mm:ss" becomes "yyyy-MM-dd HH:mm";
        // shorter strings are returned unchanged.
        if (str.length>16){
            return str.substring(0,16)
        }
        return str
    }
    fun getYMDData(str: String?): String {
        if (str.isNullOrEmpty()){
            return ""
        }
        // Keeps the first 10 characters, the "yyyy-MM-dd" part of a date-time string.
        if (str.length>10){
            return str.substring(0,10)
        }
        return str
    }
}
