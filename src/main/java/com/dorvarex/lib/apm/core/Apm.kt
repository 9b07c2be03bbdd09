/*
 * Single entry point that keeps the chosen IApmStrategy and forwards calls to it; init must run
 * first, since until then setUserId and remitError reach no strategy and do nothing.
 */
package com.dorvarex.lib.apm.core

import android.content.Context
import com.dorvarex.lib.config.platform.utils.MmkvUtil

object Apm {

    private var mStrategy: IApmStrategy? = null

    fun init(applicationContext: Context, strategy: IApmStrategy) {
        mStrategy = strategy
        strategy.init(applicationContext)
    }

    fun setUserId() {
        // Empty string when no number is stored.
        val userPhoneNumber = MmkvUtil.getString(
            "gkfwtc",
            "user_phone_number",
            ""
        )
        mStrategy?.setUserId(userPhoneNumber)
    }

    /**
     * @param errorStr 轻度异常的日志
     * @param errorCount 遇到多少次将错误日志提交给服务器
     */
    fun remitError(
        errorStr: String? = null, errorType: String? = ApmConstans.CommonError, errorCount: Int = 0
    ) {
        mStrategy?.remitError(errorStr, errorType, errorCount)
    }
}
