/*
 * Runs the platform organization sync for the add-plot screen. It opens a loading dialog, submits
 * the bean through GktyAddPlotModel, and closes the dialog when the response arrives. It then
 * reports success to the view or shows a toast on failure.
 */
package com.gk.app.gkty.mvp.presenter

import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.gkty.mvp.bean.GktyPlotListUpdateBean
import com.gk.app.gkty.mvp.contract.GktyAddPlotContract
import com.gk.app.gkty.mvp.model.GktyAddPlotModel
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver

class GktyAddPlotPresenter : BaseLifecycleMvpPresenter<GktyAddPlotContract.IGktyAddPlotView>() {

    val mModel = GktyAddPlotModel()

    /**
     * 平台组织结构同步
     */
    fun getPlotListUpdate(bean: GktyPlotListUpdateBean) {
        mView?.showLoading()
        // The model's subscription is handed to addDispose from the lifecycle base presenter
        // rather than left unreferenced.
        addDispose(
            mModel.getPlotListUpdate(
                bean, OnSuccessAndFaultObserver(object :
                    OnLoadDataListener<Any> {
                    override fun onSuccess(t: Any?) {
                        mView?.cancelLoadDialog()
                        mView.getPlotListUpdateSuccess()
                    }

                    // The dialog is cancelled on failure too, so it does not stay open. The error
                    // text and isNetWork go to showNetWorkDefaultMsg.
                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                    }
                })
            )
        )
    }
}
