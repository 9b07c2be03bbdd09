/*
 * Writes a debug log message when invoked and does nothing else.
 */
package com.gk.app.srls.ui.activity

import com.blankj.utilcode.util.LogUtils

internal object SrlsVideoMeetingActivityContinueConsult : () -> Unit{
    override fun invoke() {
        LogUtils.d("继续咨询")
    }
}
