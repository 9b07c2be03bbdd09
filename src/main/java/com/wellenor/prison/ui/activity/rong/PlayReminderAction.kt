/*
 * Wraps another no-argument action and runs it unchanged on every invocation.
 */
package com.wellenor.prison.ui.activity.rong

class PlayReminderAction(private val meetingAction: () -> Unit) : () -> Unit { override operator fun invoke() {
        meetingAction()
    }

}
