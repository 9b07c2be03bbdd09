package com.gk.app.srys.bean

/**
 * 某个Sdk 用户 详情
 *
 * */
data class SrysMyDoctorDetailBean(
    val lawyer_uid: String //  lawyer_uid	律师uid	string
)
