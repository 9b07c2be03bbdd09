/*
 * Pairs an Int code with one SrysUserMyDoctorPjResult as a read-only data class.
 */
package com.gk.app.srys.bean

data class SrysUserMyDoctorPjBean(
    val code: Int,
    val result: SrysUserMyDoctorPjResult
)
