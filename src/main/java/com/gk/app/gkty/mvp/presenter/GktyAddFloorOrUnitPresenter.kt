/*
 * Runs the platform organization sync for the add-floor-or-unit screen. It shows a loading dialog,
 * sends the bean through GktyAddFloorOrUnitModel, and on the callback closes the dialog. It then
 * either tells the view the sync succeeded or shows a toast.
 */
package com.gk.app.gkty.mvp.presenter

import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.gkty.mvp.bean.GktyPlotListUpdateBean
import com.gk.app.gkty.mvp.contract.GktyAddFloorOrUnitContract
import com.gk.app.gkty.mvp.model.GktyAddFloorOrUnitModel
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver

class GktyAddFloorOrUnitPresenter : BaseLifecycleMvpPresenter<GktyAddFloorOrUnitContract.IGktyAddFloorOrUnitView>() {

    val mModel = GktyAddFloorOrUnitModel()

    /**
     * 平台组织结构同步
     */
    fun getPlotListUpdate(bean: GktyPlotListUpdateBean) {
        mView?.showLoading()
        // The subscription returned by the model goes to addDispose, inherited from
        // BaseLifecycleMvpPresenter, so the presenter keeps a reference to it.
        addDispose(
            mModel.getPlotListUpdate(
                bean, OnSuccessAndFaultObserver(object :
                    OnLoadDataListener<Any> {
                    override fun onSuccess(t: Any?) {
                        mView?.cancelLoadDialog()
                        mView.getPlotListUpdateSuccess()
                    }

                    // Both branches close the loading dialog before anything else, so it does not
                    // stay open after either result. showNetWorkDefaultMsg receives the error text
                    // together with isNetWork.
                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                    }
                })
            )
        )
    }
}
