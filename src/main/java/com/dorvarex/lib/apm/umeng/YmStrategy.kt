/*
 * Implements IApmStrategy with empty bodies, so initialising, setting a user ID and reporting
 * errors all have no effect here.
 */
package com.dorvarex.lib.apm.umeng

import android.content.Context

import com.dorvarex.lib.apm.core.IApmStrategy

class YmStrategy : IApmStrategy {
    override fun init(applicationContext: Context) {

    }

    override fun setUserId(userId: String) {

    }

    override fun remitError(
        errorStr: String?,
        errorType: String?,
        errorCount: Int
    ) {

    }

}
