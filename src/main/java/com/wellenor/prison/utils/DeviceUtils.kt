package com.wellenor.prison.utils

import com.blankj.utilcode.util.AppUtils

/**
 * Facts about this install sent with the call logs.
 */
object DeviceUtils {
    /** The app's version name (e.g. "3.9.5"). */
    fun versionName(): String = AppUtils.getAppVersionName()
}
