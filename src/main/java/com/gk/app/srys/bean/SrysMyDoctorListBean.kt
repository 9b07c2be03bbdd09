package com.gk.app.srys.bean

/**
 * SDK 用户专属律师列表
 *
 * */
data class SrysMyDoctorListBean(
    val code:Int
)
