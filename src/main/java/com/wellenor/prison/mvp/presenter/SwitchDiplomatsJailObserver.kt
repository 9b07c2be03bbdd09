/*
 * Handles a jail-switch response for ApplyCallPresenter. Code 200 posts an UpdatePrisonersBus
 * event; any other code shows the server message through the presenter's view, or a fixed fallback
 * text when there is none.
 */
package com.wellenor.prison.mvp.presenter

import android.content.Context

import com.blankj.utilcode.util.LogUtils
import com.wellenor.prison.api.PublicObserver
import com.wellenor.prison.base.BaseView
import com.wellenor.prison.bean.info.BaseResponse
import com.wellenor.prison.mvp.model.AppModel
import com.wellenor.prison.mvp.model.LoginModel
import com.dorvarex.lib.config.event.CommonEvent
import com.dorvarex.lib.config.platform.utils.MyEventUtils

class SwitchDiplomatsJailObserver internal constructor(
        private val presenter: ApplyCallPresenter,
        context: Context,
        model: AppModel,
        loginModel: LoginModel,
        view: BaseView?
) : PublicObserver<BaseResponse<Any>>(context, model, loginModel, view) {
    override fun success(t: BaseResponse<Any>?) {
        // The code is compared as a Long, and a null response gives null, so it takes the else
        // branch.
        when(t?.code){
            200L -> MyEventUtils.post(CommonEvent.UpdatePrisonersBus(""))
            else -> presenter.mView.showMessage(t?.msg?:"切换监狱失败")
        }
        // Runs after either branch; a null response logs code:null.
        LogUtils.d("switchDiplomatsJail","code:${t?.code}")
    }

}
