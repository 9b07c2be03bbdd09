/*
 * Immutable holder of two nullable strings; callers must null-check each before use.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.bean

data class OneLoginBean(
    val password: String?,
    val phone: String?
)
