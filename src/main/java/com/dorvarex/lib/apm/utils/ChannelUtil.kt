package com.dorvarex.lib.apm.utils

import android.content.pm.PackageManager
import com.blankj.utilcode.util.Utils

/**
 * The distribution channel the app was packed for, as the statistics SDKs read it: the
 * "UMENG_CHANNEL" meta-data of the application. Empty when the manifest names none.
 */
object ChannelUtil {

    private const val KEY_CHANNEL = "UMENG_CHANNEL"

    @JvmStatic
    fun getCurrentChannelUtil(): String {
        // Any lookup failure, such as the package not being found, gives an empty channel instead
        // of an exception.
        return try {
            val app = Utils.getApp()
            val info = app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA)
            // toString turns a numeric meta-data value into text too, so 100 gives "100".
            info.metaData?.get(KEY_CHANNEL)?.toString() ?: ""
        } catch (e: Exception) {
            ""
        }
    }
}
