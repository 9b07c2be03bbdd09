/*
 * Saves a work report from a field map and tells the view only when the server marks the reply as
 * successful.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.presenter

import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.mvp.contract.GkWorkReportContract
import com.dorvarex.lib.config.gkfwtc.mvp.model.GkWorkReportModel
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse

class GkWorkReportPresenter : BaseLifecycleMvpPresenter<GkWorkReportContract.IGKWorkReportView>() {
    val mModel : GkWorkReportModel = GkWorkReportModel()

    fun postSaveWorkReport(map: Map<String, Any>){
        // The raw-response observer hands over the whole response, so success is judged by
        // isSuccess. A false flag or a null reply does nothing, and no loading dialog is shown or
        // cancelled.
        addDispose(mModel.postSaveWorkReport(map, OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseGkfwtcResponse<Any>> {
            override fun onSuccess(t: BaseGkfwtcResponse<Any>?) {
                if(t?.isSuccess == true){
                    mView?.saveReportSuccess()
                }
            }

            override fun onFailure(error: String, isNetWork: Boolean) {
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }
        })))
    }
}
