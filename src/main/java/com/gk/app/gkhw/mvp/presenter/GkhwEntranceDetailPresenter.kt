/*
 * Requests an entrance count for one convention ID and passes it to the view. An empty ID only
 * shows a toast and sends nothing. Otherwise the presenter shows a loading state and subscribes
 * the model's request with addDispose. Both callbacks then close the loading dialog. A failure
 * shows a toast if it came from the network, and otherwise goes to GkhwErrorHandler.
 */
package com.gk.app.gkhw.mvp.presenter

import com.gk.app.gkhw.bean.GkhwEntranceCountBean
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.gkhw.mvp.contract.GkhwEntranceDetailContract
import com.gk.app.gkhw.mvp.model.GkhwEntranceDetailModel
import com.gk.app.gkhw.utils.GkhwErrorHandler
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse

class GkhwEntranceDetailPresenter:BaseLifecycleMvpPresenter<GkhwEntranceDetailContract.IGkhwEntranceDetailView>() {

    private val model = GkhwEntranceDetailModel()

    fun requestEntranceCount(conventionId:String){
        when(conventionId.isEmpty()){
            true->{MyToastUtil.show("数据异常！")}
            else->{
                mView?.showLoading()
                // The listener is wrapped in OnGkfwtcWithResponseObserver. The subscription
                // returned by the model is passed to addDispose from the base lifecycle presenter.
                addDispose(model.conventionEntranceCount(conventionId, OnGkfwtcWithResponseObserver(object : OnLoadDataListener<BaseGkfwtcResponse<GkhwEntranceCountBean>> {
                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        when(isNetWork){
                            true->{MyToastUtil.show("网络异常，请重试")}
                            else->{GkhwErrorHandler.handleGkhwErrorMsg(error)}
                        }
                    }

                    override fun onSuccess(t: BaseGkfwtcResponse<GkhwEntranceCountBean>?) {
                        mView?.cancelLoadDialog()
                        // If the response is null, its code is null and falls to the else branch.
                        // That branch shows the server message, or the fixed fallback text when
                        // the message is null.
                        when (t?.code){
                            200-> {mView?.provideCount(t.model)}
                            else->{MyToastUtil.show(t?.message ?: "服务器错误")}
                        }
                    }

                })))
            }
        }
    }
}
