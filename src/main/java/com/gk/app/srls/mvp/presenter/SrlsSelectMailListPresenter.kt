/*
 * Presenter that loads the mail list through SrlsSelectMailListModel and hands the list to the
 * view. The reply goes through OnSuccessAndFaultObserver and a common listener whose onSuccess
 * receives the list plus a message, so no code check happens here. Failures are reported through
 * MyToastUtil instead of the view's own toast.
 */
package com.gk.app.srls.mvp.presenter

import com.gk.app.srls.bean.SrlsSelectMailListData
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.srls.mvp.contract.SrlsSelectMailListContract
import com.gk.app.srls.mvp.model.SrlsSelectMailListModel
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnCommonLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver

import java.util.ArrayList

class SrlsSelectMailListPresenter :
    BaseLifecycleMvpPresenter<SrlsSelectMailListContract.ISrlsSelectMailListView>() {

    /**
     * Public, so code outside the presenter can reach the same model instance.
     */
    val mModel: SrlsSelectMailListModel = SrlsSelectMailListModel()

    fun getMailList() {
        mView?.showLoading()
        addDispose(
            mModel.getMailList(
                OnSuccessAndFaultObserver(
                    object :
                        OnCommonLoadDataListener<ArrayList<SrlsSelectMailListData>>() {
                        override fun onSuccess(
                            t: ArrayList<SrlsSelectMailListData>?,
                            msg: String?
                        ) {
                            mView?.cancelLoadDialog()
                            // A null list skips the view callback, while an empty list is still
                            // passed on. The msg argument is not read.
                            if (t != null) {
                                mView?.loadDataResult(t)
                            }
                        }

                        override fun onFailure(error: String?, isNetWork: Boolean) {
                            mView?.cancelLoadDialog()
                            // Both the error text and the network flag are passed to
                            // showNetWorkMsg.
                            MyToastUtil.showNetWorkMsg(error, isNetWork)
                        }

                    }
                )
            )
        )
    }
}
