/*
 * Contract each APM backend implements so Apm can forward init, user and error calls.
 */
package com.dorvarex.lib.apm.core

import android.content.Context

interface IApmStrategy {
    fun init(applicationContext: Context)
    fun setUserId(userId: String)
    fun remitError(
        errorStr: String? = null, errorType: String? = ApmConstans.CommonError, errorCount: Int = 0
    )
}
