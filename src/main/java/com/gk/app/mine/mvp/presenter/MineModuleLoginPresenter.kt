/*
 * Runs a two-step login approval through MineModuleLoginModel. initTicket sends a code and passes
 * the ticket string from the response to the view. permitLogin sends the code together with a
 * ticket and reports success to the view. Both methods show loading, use OnSuccessAndFaultObserver
 * and register the request with addDispose. Both close the dialog in every callback and show a
 * network toast on failure.
 */
package com.gk.app.mine.mvp.presenter

import com.gk.app.mine.mvp.contract.MineModuleLoginContract
import com.gk.app.mine.mvp.model.MineModuleLoginModel
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver

class MineModuleLoginPresenter : BaseLifecycleMvpPresenter<MineModuleLoginContract.IMineModuleLoginView>() {

    /**
     * One model instance is used for both requests.
     */
    private val mModel = MineModuleLoginModel()

    fun initTicket(code: String) {
        mView?.showLoading()
        addDispose(
            mModel.getQrTicket(
                code,
                OnSuccessAndFaultObserver(object : OnLoadDataListener<String?> {
                    override fun onSuccess(t: String?) {
                        mView?.cancelLoadDialog()
                        // The ticket may be null and is passed on as received, without checks.
                        mView?.initTicketSuccess(t)
                    }

                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                        // Only initTicket reports failure to the view. In permitLogin a failure
                        // ends with the toast alone.
                        mView?.initTicketError()
                    }
                })
            )
        )
    }

    fun permitLogin(code: String, ticket: String) {
        mView?.showLoading()
        addDispose(
            mModel.getQrPermitLogin(
                code,
                ticket,
                OnSuccessAndFaultObserver(object : OnLoadDataListener<Any?> {
                    override fun onSuccess(t: Any?) {
                        mView?.cancelLoadDialog()
                        // No response data is read. Any success result alone triggers
                        // permitLoginSuccess.
                        mView?.permitLoginSuccess()
                    }

                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                    }
                })
            )
        )
    }

}
