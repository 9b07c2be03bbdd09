/*
 * Starts identity card recognition for the front side by calling IDCardExt.openIdCardReg with true
 * and the activity's photo directory and launcher.
 */
package com.wellenor.prison.ui.activity

import com.wellenor.prison.utils.IDCardExt

class FrontIdCardRegOpener(
    private val activity: ApplyMeetingActivity
) : () -> Unit {
    override fun invoke() {
        // 打开前面
        IDCardExt.openIdCardReg(activity, true, activity.photoDir, activity.mIDCardLauncher)
    }
}
