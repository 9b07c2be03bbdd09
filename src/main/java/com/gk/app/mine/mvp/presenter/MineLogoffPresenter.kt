/*
 * Runs account log-off: logoff shows loading, raises the shared LoginStatusManager.mIsLoginOff
 * flag and sends the request through MineLogoffModel with a wrapped listener. On success it calls
 * loginOut(true). Other failures go to handleMineErrorMsg.
 */
package com.gk.app.mine.mvp.presenter

import cn.rongcloud.rce.kit.LoginStatusManager

import com.gk.app.mine.mvp.contract.MineLogoffContract
import com.gk.app.mine.mvp.model.MineLogoffModel
import com.gk.app.mine.utils.handleMineErrorMsg
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.config.gkfwtc.utils.loginOut
import com.dorvarex.lib.config.platform.mvp.BaseMvpPresenter
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener

class MineLogoffPresenter : BaseMvpPresenter<MineLogoffContract.IMineLogoffView?>() {

    private var mineLogoffModel: MineLogoffModel = MineLogoffModel()

    fun logoff() {
        object : OnLoadDataListener<Void> {
            override fun onSuccess(t: Void?) {
                mView?.cancelLoadDialog()
                loginOut(true)
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                // A "Canceled" error is dropped quietly, so the user sees no message for it.
                if (error != "Canceled") {
                    handleMineErrorMsg(error)
                }
            }
        }.let {
            mView?.showLoading()
            // The flag is set before the request starts and is not cleared here if the request
            // fails.
            LoginStatusManager.mIsLoginOff = true
            mineLogoffModel.logoff(OnGkfwtcWithResponseObserver(it))
        }
    }

}
