/*
 * Counts down to a meeting and drives the sign button of ApplyCallActivity. Each tick formats the
 * remaining time through the activity. On the meeting day (dayDiff 0), the button is enabled once,
 * guarded by the activity's mFirst flag, when fewer than 600 intervals remain, or at the latest on
 * finish. When dayDiff is above 0, finishing reloads the meeting reminder instead.
 */
package com.wellenor.prison.ui.activity

import android.os.CountDownTimer
import android.widget.Button
import com.wellenor.prison.R
import com.wellenor.prison.bean.info.MeetingRemindData

class SignCountDownTimer(
    private val data: MeetingRemindData,
    private val activity: ApplyCallActivity,
    private val baseCheckSuc: Boolean,
    private val day: String,
    millisInFuture: Long,
    countDownInterval: Long
) : CountDownTimer(millisInFuture, countDownInterval) {

    override fun onTick(millisUntilFinished: Long) {
        activity.formatLongToTimeStr(day, millisUntilFinished)
        // The threshold uses the activity's countDownInterval, not this timer's interval; for
        // example, 1000 ms gives 600000 ms, which is ten minutes.
        if (millisUntilFinished < 600 * activity.countDownInterval) {
            if (activity.mFirst && data.dayDiff == 0) {
                // mFirst is cleared first so that later ticks and onFinish skip this block.
                activity.mFirst = false
                activity.findViewById<Button>(R.id.btn_sign).isEnabled = true
                activity.findViewById<Button>(R.id.btn_sign)
                    .setBackgroundResource(R.drawable.prison_to_sign)
            }
        }
    }

    override fun onFinish() {
        // For dayDiff above 0, the reminder is reloaded with the same baseCheckSuc; for 0 or less,
        // the display is set to zero remaining.
        if (data.dayDiff > 0) {
            activity.presenter.getMeetingRemind(baseCheckSuc)
        } else {
            activity.formatLongToTimeStr(day, 0L)
        }

        // On the meeting day, if the button was never enabled during ticking, it is enabled on finish.
        if (activity.mFirst && data.dayDiff == 0) {
            activity.mFirst = false
            activity.findViewById<Button>(R.id.btn_sign).isEnabled = true
            activity.findViewById<Button>(R.id.btn_sign)
                .setBackgroundResource(R.drawable.prison_to_sign)
        }
    }
}
