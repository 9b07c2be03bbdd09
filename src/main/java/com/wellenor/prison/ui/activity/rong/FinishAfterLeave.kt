/*
 * Finishes the meeting activity; LeaveThenFinish hands it to leaveRoom as the follow-up.
 */
package com.wellenor.prison.ui.activity.rong

class FinishAfterLeave(private val activity: PrisonMeetingActivity) : () -> Unit { override operator fun invoke() {

                    activity.finish()
                }

}
