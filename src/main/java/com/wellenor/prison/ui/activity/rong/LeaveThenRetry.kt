/*
 * Leaves the room and passes JoinRetryAfterLeave to leaveRoom, so that callback then calls
 * joinRoom again.
 */
package com.wellenor.prison.ui.activity.rong

class LeaveThenRetry(private val activity: PrisonMeetingActivity) : () -> Unit {
                override operator fun invoke() {
                    activity.leaveRoom(JoinRetryAfterLeave(activity))
                }

}
