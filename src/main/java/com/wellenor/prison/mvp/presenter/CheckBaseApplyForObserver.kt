/*
 * Handles the result of a base apply-for check with no payload. It sets the presenter's
 * mBaseCheckSuc and then calls getMeetingRemind with that flag. Unlike the ApplyCall variant, it
 * never touches mUnionPay.
 */
package com.wellenor.prison.mvp.presenter

import android.content.Context

import com.wellenor.prison.R
import com.wellenor.prison.api.PublicObserver
import com.wellenor.prison.base.BaseView
import com.wellenor.prison.bean.info.BaseResponse
import com.wellenor.prison.mvp.model.AppModel
import com.wellenor.prison.mvp.model.LoginModel
import com.wellenor.prison.ui.activity.ApplyCallActivity

class CheckBaseApplyForObserver constructor(private val presenter: ApplyCallPresenter,
                                            context: Context,
                                            appModel: AppModel,
                                            loginModel: LoginModel,
                                            view: BaseView) : PublicObserver<BaseResponse<Any>>(context, appModel, loginModel, view) {
    override fun success(t: BaseResponse<Any>?) {
        // A null response or any code other than 200 fails the check; the view then shows the
        // server message or a fallback string.
        if (t?.code != 200L) {
            presenter.mBaseCheckSuc = false
            presenter.getMeetingRemind(presenter.mBaseCheckSuc)
            (presenter.mView as ApplyCallActivity).showMsgWithPhone(t?.msg
                    ?: context!!.getString(R.string.get_data_failure))
        } else {
            presenter.mBaseCheckSuc = true
            presenter.getMeetingRemind(presenter.mBaseCheckSuc)
        }
    }

    /**
     * Errors count as a failed check, after the base observer's handling has run.
     */
    override fun onError(e: Throwable) {
        super.onError(e)
        presenter.mBaseCheckSuc = false
        presenter.getMeetingRemind(presenter.mBaseCheckSuc)
    }
}
