/*
 * A third copy of the scan action. The flag mHasSign is set to false before the CaptureActivity
 * scanner is started.
 */
package com.gk.app.gkhw.ui.activity

import android.content.Intent
import cn.rongcloud.rce.kit.qrcode.barcodescanner.CaptureActivity

class GkhwMeetingScanSignAction3(private val activity: GkhwMeetingDetailActivity) :
    Function0<Unit> {

    override fun invoke() {
        activity.mHasSign = false
        activity.startActivity(Intent(activity, CaptureActivity::class.java))
    }
}
