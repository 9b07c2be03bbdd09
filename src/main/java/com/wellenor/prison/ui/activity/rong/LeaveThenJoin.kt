/*
 * Leaves the room and passes JoinAfterLeave to leaveRoom, so that callback calls joinRoom again.
 */
package com.wellenor.prison.ui.activity.rong

class LeaveThenJoin(private val activity: PrisonMeetingActivity) : () -> Unit { override operator fun invoke() {

                activity.leaveRoom(JoinAfterLeave(activity))
            }

}
