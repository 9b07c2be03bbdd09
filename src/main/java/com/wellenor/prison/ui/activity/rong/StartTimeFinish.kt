/*
 * Callback that only finishes the activity, with no leaveRoom call first.
 */
package com.wellenor.prison.ui.activity.rong

internal class StartTimeFinish(val activity: PrisonMeetingActivity) : (() -> Unit) {
    override fun invoke() {
        activity.finish()
    }
}
