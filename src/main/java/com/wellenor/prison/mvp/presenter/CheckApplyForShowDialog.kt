/*
 * Callback that shows one of two dialogs on the presenter's ApplyCallActivity view, chosen by the
 * presenter's payment state.
 */
package com.wellenor.prison.mvp.presenter

import com.wellenor.prison.ui.activity.ApplyCallActivity

class CheckApplyForShowDialog constructor(private val presenter: ApplyCallPresenter) : () -> Unit {

    override fun invoke() {
        // With no pending mUnionPay, the confirm dialog gets meetingRatesData; otherwise, the
        // order dialog shows that payment.
        if (presenter.mUnionPay == null) {
            (presenter.mView as ApplyCallActivity).showApplyConfirmDialog(presenter.meetingRatesData)
        } else {
            (presenter.mView as ApplyCallActivity).showOrderDialog(presenter.mUnionPay!!)
        }
    }
}
