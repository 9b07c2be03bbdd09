/*
 * Finishes the meeting activity when invoked, packaged as a no-argument callback.
 */
package com.wellenor.prison.ui.activity.rong

class JoinSuccessFinish(private val activity: PrisonMeetingActivity) : () -> Unit { override operator fun invoke() {

                    activity.finish()
                }

}
