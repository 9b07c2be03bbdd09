/*
 * Leaves the room and passes FinishAfterLeaveAlt to leaveRoom, so the activity is finished through
 * that callback.
 */
package com.wellenor.prison.ui.activity.rong

class LeaveThenFinishAlt(private val activity: PrisonMeetingActivity) : () -> Unit { override operator fun invoke() {

                activity.leaveRoom(FinishAfterLeaveAlt(activity))
            }

}
