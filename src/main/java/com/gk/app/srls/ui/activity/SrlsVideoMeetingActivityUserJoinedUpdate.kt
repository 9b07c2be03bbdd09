/*
 * Refreshes the activity's meeting info, then hides the connecting container and shows the user
 * info container in its place.
 */
package com.gk.app.srls.ui.activity

import android.view.View

internal class SrlsVideoMeetingActivityUserJoinedUpdate(private val activity: SrlsVideoMeetingActivity) : () -> Unit{
    override fun invoke() {
        activity.setMeetingInfo()
        activity.mConnectContainer.visibility = View.GONE
        activity.mUserInfoContainer.visibility = View.VISIBLE
    }
}
