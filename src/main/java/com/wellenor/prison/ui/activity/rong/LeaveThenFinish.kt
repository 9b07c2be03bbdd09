/*
 * Leaves the room and passes FinishAfterLeave to leaveRoom, so the activity is finished through
 * that callback.
 */
package com.wellenor.prison.ui.activity.rong

class LeaveThenFinish(private val activity: PrisonMeetingActivity) : () -> Unit { override operator fun invoke() {


                activity.leaveRoom(FinishAfterLeave(activity))
            }

}
