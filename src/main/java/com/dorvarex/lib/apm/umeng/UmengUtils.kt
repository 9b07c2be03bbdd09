package com.dorvarex.lib.apm.umeng

import android.util.Log

/**
 * 友盟统计入口。The analytics SDK is not part of this build (YmStrategy is empty as well), so the
 * calls only write to the log.
 */
object UmengUtils {

    private const val TAG = "UmengUtils"

    @JvmStatic
    fun umengOnPageStart(pageName: String?) {
        // This logs at debug level only; a null page name prints as "null".
        Log.d(TAG, "page start: $pageName")
    }

    @JvmStatic
    fun umengOnPageEnd(pageName: String?) {
        Log.d(TAG, "page end: $pageName")
    }

    /** Custom error log; errorType is the event id. */
    @JvmStatic
    fun umengGenerateCustomLog(content: String?, errorType: String?) {
        // This logs at warning level; a null id or content prints as "null".
        Log.w(TAG, "$errorType: $content")
    }
}
