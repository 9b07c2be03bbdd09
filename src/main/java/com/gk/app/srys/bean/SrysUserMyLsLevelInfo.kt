/*
 * Holds four nullable string fields, and each one defaults to an empty string when it is omitted.
 */
package com.gk.app.srys.bean

data class SrysUserMyLsLevelInfo(
    val id:String?="",
    val item:String?="",
    val value1: String?="",
    val value6: String?=""
)
