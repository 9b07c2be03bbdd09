/*
 * Callback that has the presenter's view, cast to ApplyCallActivity, request call permission; the
 * cast throws otherwise.
 */
package com.wellenor.prison.mvp.presenter

import com.wellenor.prison.ui.activity.ApplyCallActivity

class CheckApplyForRequestCallPermission constructor(private val presenter: ApplyCallPresenter) : () -> Unit {

    override fun invoke() {
        (presenter.mView as ApplyCallActivity).requestCallPermission()
    }
}
