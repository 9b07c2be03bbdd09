/*
 * Shows a toast saying the resource subscription failed because of a network problem, followed by
 * the error code's value and reason separated by a comma.
 */
package com.gk.app.srls.ui.activity

import cn.rongcloud.rtc.base.RTCErrorCode

import com.dorvarex.lib.config.platform.utils.MyToastUtil

internal class SrlsVideoMeetingActivitySubscribeFailed(private val rtcErrorCode: RTCErrorCode) : () -> Unit {
    override fun invoke() {
        MyToastUtil.show("网络异常，资源订阅失败，请重试，错误码:" + rtcErrorCode.value + "," + rtcErrorCode.reason)
    }
}
