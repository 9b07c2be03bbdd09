/*
 * Presenter for the do-not-disturb settings: it turns the time feature on or off, updates the
 * ignored time list and fetches the current active status through MineNotDisturbSettingModel. All
 * three requests show a loading dialog, register with addDispose and use
 * OnSuccessAndFaultObserver. Each cancels the dialog on both outcomes and, on failure, shows the
 * network message through MyToastUtil.
 */
package com.gk.app.mine.mvp.presenter

import com.gk.app.mine.bean.MineActiveTimeResult
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.mine.mvp.contract.MineNotDistrubSettingContract
import com.gk.app.mine.mvp.model.MineNotDisturbSettingModel
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver

import java.util.HashMap

class MineNotDisturbSettingPresenter : BaseLifecycleMvpPresenter<MineNotDistrubSettingContract.IMineNotDisturbSettingView>() {
    private val model = MineNotDisturbSettingModel()

    /**
     * Only map is sent to the server. status never leaves this presenter and is handed back
     * through changeTimeSuccess, so the view learns which state it asked for. The returned string
     * is ignored.
     */
    fun changeTimeSwitch(map: HashMap<String, Any?>, status: Int) {
        mView?.showLoading()
        addDispose(
            model.changeTimeSwitch(
                map,
                OnSuccessAndFaultObserver(object : OnLoadDataListener<String> {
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

    /**
     * Same flow as changeTimeSwitch but through updateIgnoreTimeList, and it reports back with
     * changeTimeListSuccess carrying the caller's status.
     */
    fun updateDate(map: HashMap<String, Any?>, status: Int) {
        mView?.showLoading()
        addDispose(
            model.updateIgnoreTimeList(
                map,
                OnSuccessAndFaultObserver(object : OnLoadDataListener<String> {
                    override fun onSuccess(t: String?) {
                        mView?.cancelLoadDialog()
                        mView?.changeTimeListSuccess(status)
                    }

                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                    }
                })
            )
        )
    }

    fun getActiveStatus() {
        mView?.showLoading()
        addDispose(
            model.getActiveStatus(
                OnSuccessAndFaultObserver(object : OnLoadDataListener<MineActiveTimeResult?> {
                    override fun onSuccess(t: MineActiveTimeResult?) {
                        mView?.cancelLoadDialog()
                        // A null result counts as a data error and produces a toast instead of a
                        // view update. Only a non-null MineActiveTimeResult reaches
                        // getActiveStatusSuccess.
                        if (t == null) mView?.showToastMsg("数据异常，请重试") else mView?.getActiveStatusSuccess(t)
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
