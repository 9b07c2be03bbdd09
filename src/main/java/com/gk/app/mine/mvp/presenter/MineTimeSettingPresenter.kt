/*
 * Adds, deletes and updates ignore-time entries for the time setting screen through
 * MineNotDisturbSettingModel. Every call shows loading, hands the subscription to addDispose, and
 * closes the dialog on both success and failure. Failures produce the standard network message.
 * Success is whatever OnSuccessAndFaultObserver reports, and the String result is never read.
 */
package com.gk.app.mine.mvp.presenter

import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.mine.mvp.contract.MineNotDistrubSettingContract
import com.gk.app.mine.mvp.model.MineNotDisturbSettingModel
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver

class MineTimeSettingPresenter : BaseLifecycleMvpPresenter<MineNotDistrubSettingContract.IMineTimeSettingView>() {

    private val model = MineNotDisturbSettingModel()


    /**
     * The map is sent exactly as the caller built it. Its keys and values are not checked here.
     */
    fun addNewIgnoreTime(map: HashMap<String, Any>) {
        mView?.showLoading()
        addDispose(
            model.addNewIgnoreTime(
                map,
                OnSuccessAndFaultObserver(object : OnLoadDataListener<String?> {
                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                    }

                    override fun onSuccess(t: String?) {
                        mView?.cancelLoadDialog()
                        mView?.addNewIgnoreTimeSuccess()
                    }

                })
            )
        )
    }

    /**
     * Only the id reaches the model, and success is reported through deleteDataSuccess with no
     * data.
     */
    fun deleteDate(id: Int) {
        mView?.showLoading()
        addDispose(
            model.deleteIgnoreTimeList(
                id,
                OnSuccessAndFaultObserver(object : OnLoadDataListener<String?> {

                    override fun onSuccess(t: String?) {
                        mView?.cancelLoadDialog()
                        mView?.deleteDataSuccess()
                    }

                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                    }
                })
            )
        )
    }

    /**
     * status is never sent to the model. The callback holds it and passes it back unchanged, so
     * updateDate(map, 1) ends in changeTimeSuccess(1) once the request succeeds.
     */
    fun updateDate(map: HashMap<String, Any>, status: Int) {
        mView?.showLoading()
        addDispose(
            model.updateIgnoreTimeList(
                map,
                OnSuccessAndFaultObserver(object : OnLoadDataListener<String?> {
                    override fun onSuccess(t: String?) {
                        mView?.cancelLoadDialog()
                        mView?.changeTimeSuccess(status)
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
