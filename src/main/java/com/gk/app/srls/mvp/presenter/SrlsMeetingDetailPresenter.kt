/*
 * Loads meeting details and payment state for the meeting detail screen through the model. Each
 * request is wrapped in an observer whose callbacks first close the loading dialog. Detail results
 * also finish the refresh and go to meetingDetail. Pay state results go to getPayStateSuccess
 * along with the consult id that was asked for. Both subscriptions are registered with addDispose,
 * and failures show a toast that takes the isNetWork flag.
 */
package com.gk.app.srls.mvp.presenter

import com.gk.app.srls.bean.SrlsHjxqResult
import com.gk.app.srls.bean.SrlsPayStateBeanResult
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.srls.mvp.contract.SrlsMeetingDetailContract
import com.gk.app.srls.mvp.model.SrlsMeetingWithListModel
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnCommonLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver

/**
 * 会见详情逻辑层,类logic层
 */
class SrlsMeetingDetailPresenter : BaseLifecycleMvpPresenter<SrlsMeetingDetailContract.IMeetingDetailView>() {

    private var mModel = SrlsMeetingWithListModel()

    /**
     * Failure and success both finish the refresh; a null success payload only ends loading, and
     * the view gets no detail call.
     */
    fun getMeetingDetail(id: String) {
        mView?.showLoading()
        addDispose(
            mModel.getMeetingDetail(
                OnSuccessAndFaultObserver(object : OnCommonLoadDataListener<SrlsHjxqResult>() {
                    override fun onFailure(error: String, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        mView?.finishRefresh()
                        MyToastUtil.showNetWorkMsg(error, isNetWork)
                    }

                    override fun onSuccess(t: SrlsHjxqResult?, msg: String?) {
                        mView?.cancelLoadDialog()
                        mView?.finishRefresh()
                        t?.let {
                            mView?.meetingDetail(it)
                        }
                    }
                }),
                id
            )
        )
    }

    /**
     * consult_uid is handed back with the result so the view can tie the state to its
     * consultation; a null payload shows a retry toast instead.
     */
    fun getPayState(consult_uid: String) {
        mView?.showLoading()
        addDispose(
            mModel.getPayState(consult_uid, OnSuccessAndFaultObserver(object : OnCommonLoadDataListener<SrlsPayStateBeanResult>() {
                override fun onFailure(error: String, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    MyToastUtil.showNetWorkMsg(error, isNetWork)
                }
                override fun onSuccess(t: SrlsPayStateBeanResult?, msg: String?) {
                    mView?.cancelLoadDialog()
                    if (t != null) {
                        mView?.getPayStateSuccess(t, consult_uid)
                    } else {
                        MyToastUtil.show("数据异常，请重试")
                    }
                }
            }))
        )
    }

}
