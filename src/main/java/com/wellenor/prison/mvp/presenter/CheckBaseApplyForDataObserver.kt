/*
 * Handles the result of a base apply-for check whose response carries ApplyCall data, and records
 * the outcome on the ApplyCallPresenter. Every path sets mUnionPay and mBaseCheckSuc first and
 * only then calls getMeetingRemind with the flag. That order lets the follow-up call see the
 * updated state.
 */
package com.wellenor.prison.mvp.presenter

import android.content.Context

import com.wellenor.prison.R
import com.wellenor.prison.api.PublicObserver
import com.wellenor.prison.base.BaseView
import com.wellenor.prison.bean.info.ApplyCall
import com.wellenor.prison.bean.info.BaseResponse
import com.wellenor.prison.mvp.model.AppModel
import com.wellenor.prison.mvp.model.LoginModel
import com.wellenor.prison.ui.activity.ApplyCallActivity

class CheckBaseApplyForDataObserver constructor(private val presenter: ApplyCallPresenter,
                                                context: Context,
                                                appModel: AppModel,
                                                loginModel: LoginModel,
                                                view: BaseView) : PublicObserver<BaseResponse<ApplyCall>>(context, appModel, loginModel, view) {
    override fun success(t: BaseResponse<ApplyCall>?) {
        if (t?.code != 200L) {
            // Code -3 counts as a passed check that has a pending payment, and its unionPay is
            // kept; data must be non-null here or the !! throws.
            if (t?.code == -3L) {
                val unionPay = t.data!!.unionPay
                presenter.mUnionPay = unionPay
                presenter.mBaseCheckSuc = true
                presenter.getMeetingRemind(presenter.mBaseCheckSuc)
            } else {
                // A null response or any other non-200 code fails the check, and the view then
                // shows the server message or a fallback string.
                presenter.mUnionPay = null
                presenter.mBaseCheckSuc = false
                presenter.getMeetingRemind(presenter.mBaseCheckSuc)
                (presenter.mView as ApplyCallActivity).showMsgWithPhone(t?.msg
                        ?: context!!.getString(R.string.get_data_failure))
            }
        } else {
            presenter.mUnionPay = null
            presenter.mBaseCheckSuc = true
            presenter.getMeetingRemind(presenter.mBaseCheckSuc)
        }
    }

    /**
     * Errors also count as a failed check with no payment; this runs after the base observer's own
     * error handling.
     */
    override fun onError(e: Throwable) {
        super.onError(e)
        presenter.mBaseCheckSuc = false
        presenter.mUnionPay = null
        presenter.getMeetingRemind(presenter.mBaseCheckSuc)
    }
}
