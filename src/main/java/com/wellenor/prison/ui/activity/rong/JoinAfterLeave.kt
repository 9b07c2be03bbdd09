/*
 * Calls joinRoom again; LeaveThenJoin hands it to leaveRoom as the follow-up.
 */
package com.wellenor.prison.ui.activity.rong

class JoinAfterLeave(private val activity: PrisonMeetingActivity) : () -> Unit { override operator fun invoke() {

                    activity.joinRoom()
                }

}
