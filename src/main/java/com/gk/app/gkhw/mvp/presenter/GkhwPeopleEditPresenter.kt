/*
 * Saves edits to one person's position and name for GkhwPeopleEditModel and reports the result
 * through the view. save blocks an empty id, then shows loading and registers the request with
 * addDispose. Each callback closes the loading dialog before it shows a toast. On success the
 * view's addSuccess is called, but only when the server sent a message.
 */
package com.gk.app.gkhw.mvp.presenter

import com.gk.app.gkhw.R
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.gkhw.mvp.contract.GkhwPeopleEditContract
import com.gk.app.gkhw.mvp.model.GkhwPeopleEditModel
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnCommonLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.sdk.base.app.BaseApplication

class GkhwPeopleEditPresenter : BaseLifecycleMvpPresenter<GkhwPeopleEditContract.IGkhwPeopleEditView>() {
    private val mModel = GkhwPeopleEditModel()

    fun save(id: String, position: String, name: String) {
        // Returns before showLoading, so no loading dialog is left open for bad input.
        if (id.isEmpty()) {
            MyToastUtil.show("数据异常！")
            return
        }
        mView.showLoading()

        addDispose(mModel.editPeopleManageInfo(id, position, name, OnSuccessAndFaultObserver(object : OnCommonLoadDataListener<Any?>() {
            override fun onSuccess(t: Any?, msg: String?) {
                mView?.cancelLoadDialog()
                // Success depends on msg, not on t: a reply with data but no message only shows
                // the "no data" toast, and addSuccess is not called.
                if (msg != null) {
                    MyToastUtil.show(msg)
                    mView.addSuccess()
                } else {
                    MyToastUtil.show("暂无数据！")
                }
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                // Network failures always show net_broken. Other failures show the server error,
                // or net_server_broken when it is null.
                val mError = if (isNetWork) {
                    BaseApplication.getContext().getString(R.string.net_broken)
                } else {
                    error
                        ?: BaseApplication.getContext().getString(R.string.net_server_broken)
                }
                MyToastUtil.show(mError)
            }
        })))
    }
}
