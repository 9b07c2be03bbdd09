package com.gk.app.srys.bean

/**
 * 问诊订单列表
 */
data class SrysDoctorConsultationBean(
    val code: Int,
    val result: SrysDoctorConsultationResult
)
