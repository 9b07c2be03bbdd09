/*
 * Wraps a SrysUserMyLsResult together with an integer code.
 */
package com.gk.app.srys.bean

data class SrysUserMyLsBean(
    val code: Int,
    val result: SrysUserMyLsResult
)
