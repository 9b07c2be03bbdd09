/*
 * Implements IApmStrategy on the Bugly crash reporter: init starts reporting with a
 * model-manufacturer device string, setUserId forwards to CrashReport, and remitError counts new
 * error messages in the shared ApmConstans counter, posting one as a caught exception once enough
 * arrive.
 */
package com.dorvarex.lib.apm.bugly

import android.content.Context
import android.os.Build
import com.google.gson.Gson
import com.dorvarex.lib.apm.core.ApmConstans
import com.dorvarex.lib.apm.core.IApmStrategy
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.tencent.bugly.crashreport.CrashReport

class BuglyStrategy : IApmStrategy {
    /**
     * Messages already posted; a repeat is skipped without touching the counter, so each text is
     * reported at most once per instance.
     */
    private val listErrorMsg = mutableListOf<String>()
    override fun init(applicationContext: Context) {
        CrashReport.setIsDevelopmentDevice(applicationContext, false)
        val userStrategy = CrashReport.UserStrategy(applicationContext)
        userStrategy.deviceModel =
            "${Build.MODEL}-${Build.MANUFACTURER}"
        CrashReport.initCrashReport(
            applicationContext,
            "YOUR_BUGLY_APP_ID",
            false,
            userStrategy
        )
    }

    override fun setUserId(userId: String) {
        CrashReport.setUserId(userId)
    }

    /**
     * @param errorStr 轻度异常的日志
     * @param errorCount 遇到多少次将错误日志提交给服务器
     */
    override fun remitError(errorStr: String?, errorType: String?, errorCount: Int) {
        if (errorStr != null && !listErrorMsg.contains(errorStr)) {
            ApmConstans.mErrorCount++
            if (ApmConstans.mErrorCount >= errorCount) {
                listErrorMsg.add(errorStr)
                val hashMap = hashMapOf<String, String?>()
                hashMap["num"] =
                    MmkvUtil.getString("gkfwtc", "user_phone_number", "")
                hashMap["errorType"] = errorType ?: ""
                hashMap["count"] = ApmConstans.mErrorCount.toString()
                // Reset before posting so the next batch counts from zero.
                ApmConstans.mErrorCount = 0
                hashMap[ApmConstans.ERROR_STR] = errorStr
                val toJson = Gson().toJson(hashMap)
                CrashReport.postCatchedException(Throwable(toJson))
            }
        }
    }

}
