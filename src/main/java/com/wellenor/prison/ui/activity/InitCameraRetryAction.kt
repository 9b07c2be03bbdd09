/*
 * Retries camera setup: casts the activity's mPresenter to ApplyMeetingPresenter and calls
 * initBaiduCamera with that activity.
 */
package com.wellenor.prison.ui.activity

import com.wellenor.prison.mvp.presenter.ApplyMeetingPresenter

import kotlin.jvm.functions.Function0

internal class InitCameraRetryAction(private val activity: ApplyMeetingActivity) : Function0<Unit> {
    override fun invoke() {
        (activity.mPresenter as ApplyMeetingPresenter).initBaiduCamera(activity)
    }
}
