/*
 * Retries setup by casting the activity's mPresenter to ApplyMeetingPresenter and calling
 * initAccessTokenWithAkSk with that activity.
 */
package com.wellenor.prison.ui.activity

import com.wellenor.prison.mvp.presenter.ApplyMeetingPresenter

import kotlin.jvm.functions.Function0

internal class InitRetryAction(private val activity: ApplyMeetingActivity) : Function0<Unit> {
    override fun invoke() {
        (activity.mPresenter as ApplyMeetingPresenter).initAccessTokenWithAkSk(activity)
    }
}
