package com.gk.app.srys.bean

/**
 * sdk用户 我的专属医生详情
 * */
data class SrysUserMyDoctorDeatilBean(
    val code:Int,
    val result: SrysUserMyDoctorDeatilResult
)
