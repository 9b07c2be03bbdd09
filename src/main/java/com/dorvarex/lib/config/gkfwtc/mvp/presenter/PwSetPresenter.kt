/*
 * Sets the account password through PwSetModel and reports the result to the view as a Boolean. It
 * extends BaseMvpPresenter, not the lifecycle base class used by the other presenters. It uses
 * OnGkfwtcWithResponseObserver with a bodiless Response<Void>.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.presenter

import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.config.gkfwtc.mvp.contract.PwSetContract
import com.dorvarex.lib.config.gkfwtc.mvp.model.PwSetModel
import com.dorvarex.lib.config.platform.mvp.BaseMvpPresenter
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import retrofit2.Response

class PwSetPresenter : BaseMvpPresenter<PwSetContract.PwSetView>() {

    private val mModel: PwSetModel = PwSetModel()

    fun setPassWord(password: String) {
        mModel.setPassWord(password, OnGkfwtcWithResponseObserver(object : OnLoadDataListener<Response<Void>> {
            // t is never read, so any reply the observer routes to onSuccess counts as a success,
            // shows the success toast and calls pwSetResult(true).
            override fun onSuccess(t: Response<Void>?) {
                MyToastUtil.show("密码设置成功")
                mView?.pwSetResult(true)
            }

            override fun onFailure(error: String, isNetWork: Boolean) {
                // This uses showNetWorkMsg, where the other presenters call showNetWorkDefaultMsg,
                // and then calls pwSetResult(false).
                MyToastUtil.showNetWorkMsg(error, isNetWork)
                mView?.pwSetResult(false)
            }

        }))
    }
}
