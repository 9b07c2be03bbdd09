/*
 * Fetches one account's detail by id through ArrivalDetailsModel and pushes the result to the
 * view. The presenter keeps no state beyond its model. Errors go only to
 * handleCollaborateErrorMsg, so the view gets no callback on failure.
 */
package com.gk.app.collaborate.mvp.presenter

import com.gk.app.collaborate.bean.AccountDetail
import com.gk.app.collaborate.mvp.contract.ArrivalDetailsContract
import com.gk.app.collaborate.mvp.model.ArrivalDetailsModel
import com.gk.app.collaborate.utils.handleCollaborateErrorMsg
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.config.platform.mvp.BaseMvpPresenter
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener

class ArrivalDetailsPresenter : BaseMvpPresenter<ArrivalDetailsContract.View>(){
    var mModel: ArrivalDetailsModel = ArrivalDetailsModel()

    //终端数据
    fun getTerminalDetail(id:String){
        // The listener is wrapped in OnGkfwtcWithResponseObserver so that the model's request
        // reports back through exactly one of onSuccess or onFailure.
        mModel.getAccountDetail(id, OnGkfwtcWithResponseObserver(object : OnLoadDataListener<AccountDetail> {
            override fun onSuccess(t: AccountDetail) {
                mView.setAccountDetail(t)
            }

            override fun onFailure(error: String, isNetWork: Boolean) {
                handleCollaborateErrorMsg(error)
            }
        }))
    }
}
