package com.gk.app.gkhw.bean

/**
 * "address": "string",  # 地址
"conventionId": "string",  # 会议ID
"description": "string",  # 会议描述
"name": "string",  # 名称
"role": "string",  # 角色
"statusDesc": "string",  # 状态描述
"time": "string"  # 会议时间
 */
data class GkhwMyCreateMettingRecord (
    val address:String,
    val conventionId:String,
    val description:String,
    val name:String,
    val statusDesc:String,
    val time:String,
    val role:String,
    val liveSwitch:Int,
    val pendingNumber:String,
)
