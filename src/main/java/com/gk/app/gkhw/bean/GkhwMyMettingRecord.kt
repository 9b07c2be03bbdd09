package com.gk.app.gkhw.bean

/**
 * 功能：我的会议返回bean
 */

data class GkhwMyMettingRecord(
    val conventionName: String,
    val description: String,
    val id: String,
    val registerAddress: String,
    val registrationTime: String,
    val status: String,
    val role: String,
    val pendingNumber: String)
