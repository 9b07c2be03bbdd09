/*
 * The same prisoner gate as the location check, without any location test: with no prisonerName it
 * shows a wait toast and refetches prisoners, otherwise it requests meeting rates.
 */
package com.wellenor.prison.ui.activity

import com.wellenor.prison.R
import com.wellenor.prison.extension.toast

class ApplyMeetingPrisonerCheck(private val activity: ApplyCallActivity) : () -> Unit {
    override fun invoke() {
        if (activity.prisonerName == null) {
            activity.toast(activity.getString(R.string.waiting_data_init))
            activity.presenter.getPrisoners(false)
            return
        }
        activity.presenter.meetingRates()
    }
}
