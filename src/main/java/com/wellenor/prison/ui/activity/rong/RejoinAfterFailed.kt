/*
 * Calls joinRoom again; LeaveThenRejoinFailed hands it to leaveRoom as the follow-up.
 */
package com.wellenor.prison.ui.activity.rong

class RejoinAfterFailed(private val activity: PrisonMeetingActivity) : () -> Unit {
                override operator fun invoke() {
                    activity.joinRoom()
                }

}
