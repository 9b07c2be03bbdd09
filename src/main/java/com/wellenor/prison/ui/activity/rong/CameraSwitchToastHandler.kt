/*
 * Handles camera-switch callbacks from the RTC capturer, ignoring success and showing the error
 * description as a toast on failure.
 */
package com.wellenor.prison.ui.activity.rong

import cn.rongcloud.rtc.core.CameraVideoCapturer

import com.dorvarex.lib.config.platform.utils.MyToastUtil

class CameraSwitchToastHandler : CameraVideoCapturer.CameraSwitchHandler {
    override fun onCameraSwitchDone(isFrontCamera: Boolean) {
    }

    override fun onCameraSwitchError(errorDescription: String?) {
        MyToastUtil.show(errorDescription)
    }

}
