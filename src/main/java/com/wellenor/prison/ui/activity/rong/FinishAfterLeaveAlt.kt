/*
 * Finishes the meeting activity; LeaveThenFinishAlt hands it to leaveRoom as the follow-up.
 */
package com.wellenor.prison.ui.activity.rong

class FinishAfterLeaveAlt(private val activity: PrisonMeetingActivity) : () -> Unit { override operator fun invoke() {

                activity.finish()
            }

}
