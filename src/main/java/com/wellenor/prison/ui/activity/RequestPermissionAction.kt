/*
 * Delegates to the activity's requestPermission each time it is invoked.
 */
package com.wellenor.prison.ui.activity

class RequestPermissionAction(private val activity: ApplyCallActivity) : () -> Unit {
    override fun invoke() {
        activity.requestPermission()
    }
}
