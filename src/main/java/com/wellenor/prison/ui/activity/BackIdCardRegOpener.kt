/*
 * Starts identity card recognition for the back side, passing false plus the activity's photo
 * directory and launcher.
 */
package com.wellenor.prison.ui.activity

import com.wellenor.prison.utils.IDCardExt

class BackIdCardRegOpener(
    private val activity: ApplyMeetingActivity
) : () -> Unit {
    override fun invoke() {
        //打开反面
        IDCardExt.openIdCardReg(activity, false, activity.photoDir, activity.mIDCardLauncher)
    }
}
