/*
 * Sends a new milestone to the model and reports the outcome to the view. The caller builds the
 * whole request map. The presenter shows the loading state, then passes the map and a
 * listener-wrapped observer to the model. The handle the model returns is given to addDispose.
 */
package com.gk.app.xmgl.mvp.presenter

import com.gk.app.xmgl.mvp.contract.XmglAddMilestoneContract
import com.gk.app.xmgl.mvp.model.XmglAddMilestoneModel
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver

import java.util.HashMap

class XmglAddMilestonePresenter : BaseLifecycleMvpPresenter<XmglAddMilestoneContract.IXmglAddMilestoneView>()
{
    var mModel: XmglAddMilestoneModel = XmglAddMilestoneModel()

    fun addMilestone(map: HashMap<String, Any>) {
        mView?.showLoading()
        addDispose(
            mModel.addMilestone(
                map,
                OnSuccessAndFaultObserver(object : OnLoadDataListener<Any> {
                    override fun onSuccess(t: Any?) {
                        mView?.cancelLoadDialog()
                        mView?.addMilestoneSuccess()
                    }

                    // On failure the loading dialog is closed and a toast is built from the error
                    // text and the network flag. The view's success callback is not called.
                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                    }
                })
            ))
    }
}
