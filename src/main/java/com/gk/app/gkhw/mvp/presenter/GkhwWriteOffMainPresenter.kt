/*
 * Reads the stored user phone number and splits an incoming target id into a convention id, a type
 * and an optional id, then posts them to the model and passes the outcome to the view.
 * handleBundleExtras has to run before loadData, because loadData reads only the fields it fills.
 * When the id part is present the request is treated as a write-off and a toast is shown on
 * success. Every failure, whether missing input, a network error or a server error, ends in
 * loadDataError.
 */
package com.gk.app.gkhw.mvp.presenter

import android.os.Bundle

import com.gk.app.gkhw.bean.GkhwWriteOffBean
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.gkhw.mvp.contract.GkhwWriteOffMainContract
import com.gk.app.gkhw.mvp.model.GkhwWriteOffMainModel
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.net.retrofit.listener.OnCommonLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver

class GkhwWriteOffMainPresenter :
    BaseLifecycleMvpPresenter<GkhwWriteOffMainContract.IGkhwWriteOffMainView>() {
    private var mModel: GkhwWriteOffMainModel = GkhwWriteOffMainModel()
    private var mTargetId: String? = ""
    private var conventionInfoId = ""
    private var type = ""
    private var id = ""
    private var phone = ""

    /**
     * All three parsed fields are cleared first, so a later call with a missing or shorter
     * targetId does not keep values from the previous one. For example, "12-3" yields
     * conventionInfoId "12", type "3" and an empty id, and any part after the third dash is
     * ignored.
     */
    fun handleBundleExtras(extras: Bundle?) {
        phone = MmkvUtil.getString("gkfwtc", "user_phone_number", "")
        conventionInfoId = ""
        type = ""
        id = ""
        mTargetId = extras?.getString("targetId", "")
        if (!mTargetId.isNullOrEmpty()) {
            // targetId is "conventionInfoId-type-id"
            mTargetId?.split("-")?.forEachIndexed { index, s ->
                when (index) {
                    0 -> conventionInfoId = s
                    1 -> type = s
                    2 -> id = s
                }
            }
        }
    }

    /**
     * Without conventionInfoId, phone and type no request is sent, and the view only receives
     * loadDataError.
     */
    fun loadData() {
        if (conventionInfoId.isNotEmpty() && phone.isNotEmpty() && type.isNotEmpty()) {
            // only a request carrying an id performs the write-off
            var writeOff = false
            val params = HashMap<String, String>()
            params["verificationPhone"] = phone
            params["conventionInfoId"] = conventionInfoId
            params["type"] = type
            if (id.isNotEmpty()) {
                writeOff = true
                params["id"] = id
            }
            mView?.showLoading()
            addDispose(mModel.postWriteOff(OnSuccessAndFaultObserver(object :
                OnCommonLoadDataListener<GkhwWriteOffBean>() {
                override fun onSuccess(data: GkhwWriteOffBean?, msg: String?) {
                    mView?.cancelLoadDialog()
                    // writeOff is captured when the request is built, so the toast appears
                    // whenever an id was sent, even if data turns out to be null.
                    if (writeOff) {
                        mView?.showToastMsg("核销成功")
                    }
                    if (data == null) {
                        mView?.loadDataError(msg ?: "获取统计信息失败")
                    } else {
                        mView?.loadDataResult(data)
                    }
                }

                override fun onFailure(errorMsg: String?, isNetWorkError: Boolean) {
                    mView?.cancelLoadDialog()
                    // A network failure gets a fixed message, and any other failure shows the
                    // server's message when one is given.
                    if (isNetWorkError) {
                        mView?.loadDataError("网络异常，请重试")
                    } else {
                        mView?.loadDataError(errorMsg ?: "数据异常")
                    }
                }

            }), params))
        } else {
            mView?.loadDataError("数据异常")
        }

    }

}
