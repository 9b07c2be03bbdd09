/*
 * Fetches the billing detail for one id through MinuteDetailModel and gives it to the view. On
 * failure only the shared error handler runs, so the view keeps whatever it was showing.
 */
package com.gk.app.collaborate.mvp.presenter

import com.gk.app.collaborate.bean.BillingDetail
import com.gk.app.collaborate.mvp.contract.MinuteDetailContract
import com.gk.app.collaborate.mvp.model.MinuteDetailModel
import com.gk.app.collaborate.utils.handleCollaborateErrorMsg
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.config.platform.mvp.BaseMvpPresenter
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener

class MinuteDetailPresenter : BaseMvpPresenter<MinuteDetailContract.View>() {
    var mModel: MinuteDetailModel = MinuteDetailModel()

    /**
     * The id is forwarded unchanged. The presenter neither checks it nor caches the result, so
     * repeated calls each go to the model again.
     */
    fun getBillingDetail(id: String) {
        mModel.getBillingDetail(id, OnGkfwtcWithResponseObserver(object : OnLoadDataListener<BillingDetail> {
            override fun onSuccess(t: BillingDetail) {
                mView.setBillingDetail(t)
            }

            override fun onFailure(error: String, isNetWork: Boolean) {
                handleCollaborateErrorMsg(error)
            }

        }))
    }
}
