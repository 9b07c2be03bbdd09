/*
 * Launches the AMap location picker for a result, using request code 103 to identify the reply.
 */
package com.gk.app.gkhw.ui.activity

import cn.rongcloud.rce.kit.agk.util.startAMapLocationActivityForResult

internal class OpenLocationAction(private val activity: GkhwCreateMeetingActivity) : () -> Unit {
	override fun invoke() {
		startAMapLocationActivityForResult(activity, 103)
	}
}
