/*
 * Sends two requests through the model: submitting an evaluation and fetching lawyer tags. Each
 * one shows the view's loading dialog first and closes it in both callbacks. A null success result
 * shows a fixed retry toast instead of reaching the view.
 */
package com.gk.app.gkty.mvp.presenter

import com.gk.app.gkty.bean.GktyLawyerTagResult
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.gkty.mvp.contract.GktyEvaulateContract
import com.gk.app.gkty.mvp.model.GktyEvaulateModel
import com.dorvarex.lib.net.retrofit.listener.OnCommonLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver

class GktyEvaulatePresenter : BaseLifecycleMvpPresenter<GktyEvaulateContract.GktyEvaluateView>() {
    val mModel = GktyEvaulateModel()

    /**
     * The map goes to the model unchanged, and a non-null result string is passed to addSuccess
     * after the success toast.
     */
    fun addEvaulate(map: HashMap<String, Any>) {
        mView?.showLoading()
        addDispose(mModel.addEvaulate(map, OnSuccessAndFaultObserver(object : OnCommonLoadDataListener<String>() {
            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                // The failure text is shown as given, whether it came from the network or the
                // server.
                mView?.showToastMsg(error)
            }

            override fun onSuccess(t: String?, msg: String?) {
                mView?.cancelLoadDialog()
                if(t != null){
                    mView?.showToastMsg("评价成功")
                    mView?.addSuccess(t)
                }else{
                    mView?.showToastMsg("正在加急处理中，请稍后重试")
                }
            }
        }))
        )
    }

    /**
     * On failure this only closes the dialog, so the user sees no message.
     */
    fun getLawyerList(parentId: Int) {
        mView?.showLoading()
        addDispose(mModel.getLawyerList(parentId, OnSuccessAndFaultObserver(object : OnCommonLoadDataListener<ArrayList<GktyLawyerTagResult>>() {
            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
            }

            override fun onSuccess(t: ArrayList<GktyLawyerTagResult>?, msg: String?) {
                mView?.cancelLoadDialog()
                if(t != null){
                    // A non-null list, even an empty one, goes to the view as is.
                    mView?.getLawyaerList(t)
                }else{
                    mView?.showToastMsg("正在加急处理中，请稍后重试")
                }
            }
        }))
        )
    }
}
