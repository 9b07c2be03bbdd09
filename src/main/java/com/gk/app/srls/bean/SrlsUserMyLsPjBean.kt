/*
 * Wraps an integer code together with one SrlsUserMyLsPjResult payload.
 */
package com.gk.app.srls.bean

data class SrlsUserMyLsPjBean(
    val code: Int,
    val result: SrlsUserMyLsPjResult
)
