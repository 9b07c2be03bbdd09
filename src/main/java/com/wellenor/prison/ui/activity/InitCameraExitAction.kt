/*
 * Closes the given ApplyMeetingActivity by finishing it when this action is invoked.
 */
package com.wellenor.prison.ui.activity

import kotlin.jvm.functions.Function0

internal class InitCameraExitAction(private val activity: ApplyMeetingActivity) : Function0<Unit> {
    override fun invoke() {
        activity.finish()
    }
}
