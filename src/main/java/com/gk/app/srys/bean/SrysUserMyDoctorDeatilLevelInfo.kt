package com.gk.app.srys.bean

/**
 * Every field defaults to an empty string, and each may still be null.
 */
data class SrysUserMyDoctorDeatilLevelInfo(
    val id: String?="",
    val item: String?="",//总接诊量|  和我聊数量
    val value1: String?="",//138702  6次
    val value6: String?="",//138702  5次
)
