/*
 * Looks up the login record for the stored phone number and reports its phone status to the view,
 * or tells the view the user is unauthorised. It uses the raw-response observer, so success is
 * judged by the response code rather than an isSuccess flag.
 */
package com.wellenor.prison.mvp.presenter

import cn.rongcloud.rce.kit.bean.LoginResponse
import com.wellenor.prison.mvp.contract.FamilyStatusContract
import com.wellenor.prison.mvp.model.FamilyStatusModel
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.platform.mvp.BaseMvpPresenter
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse

class FamilyStatusPresenter : BaseMvpPresenter<FamilyStatusContract.IFamilyStatusView>() {

    private val mModel = FamilyStatusModel()

    fun getLoginResponse() {
        mView?.showLoading()
        // Reads the phone from the gkfwtc MMKV store, falling back to an empty string when nothing
        // is saved.
        val phone = MmkvUtil.getString("gkfwtc", "user_phone_number", "")
        mModel.getLoginResponse(phone, OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseGkfwtcResponse<LoginResponse>> {
            override fun onSuccess(t: BaseGkfwtcResponse<LoginResponse>?) {
                mView?.cancelLoadDialog()
                // Only code 200 with a model counts as success. Any other code, or a missing
                // model, calls unAuth. A null phoneStatus is sent as an empty string.
                if (t?.code == 200 && t.model != null) {
                    mView?.setStatus(t.model?.phoneStatus ?: "")
                } else {
                    mView?.unAuth()
                }
            }

            // A transport failure only shows a toast. It neither calls unAuth nor sets a status.
            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }
        }))
    }

}
