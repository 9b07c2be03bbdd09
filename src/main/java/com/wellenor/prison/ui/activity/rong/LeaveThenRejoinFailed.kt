/*
 * Leaves the room and passes RejoinAfterFailed to leaveRoom, so that callback then calls joinRoom
 * again.
 */
package com.wellenor.prison.ui.activity.rong

class LeaveThenRejoinFailed(private val activity: PrisonMeetingActivity) : () -> Unit {
                override operator fun invoke() {
                    activity.leaveRoom(RejoinAfterFailed(activity))
                }

}
