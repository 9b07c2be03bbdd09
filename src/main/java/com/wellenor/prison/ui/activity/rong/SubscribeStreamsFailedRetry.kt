/*
 * Shows the empty-video reminder, then a two-button alert whose message includes the subscription
 * error's value and reason.
 */
package com.wellenor.prison.ui.activity.rong

import cn.rongcloud.rtc.base.RTCErrorCode
import com.wellenor.prison.R

internal class SubscribeStreamsFailedRetry(val activity: PrisonMeetingActivity, val rTCErrorCode: RTCErrorCode) : (() -> Unit) {
    override fun invoke() {
        activity.mTvVideoEmptyReminder.visibility = android.view.View.VISIBLE
        activity.showDoubleButtonMessage(
                activity.getString(R.string.remind_attention),
                "网络异常，资源订阅失败，请重试，错误码:" + rTCErrorCode.value + "," + rTCErrorCode.reason,
                {
                    // The first button retries by calling joinRoom from inside leaveRoom's
                    // callback.
                    activity.leaveRoom {
                        activity.joinRoom()
                    }
                },
                {
                    // The second button leaves the room and finishes the activity from the
                    // callback.
                    activity.leaveRoom {
                        activity.finish()
                    }
                }, false, "重试", "退出")
    }

}
