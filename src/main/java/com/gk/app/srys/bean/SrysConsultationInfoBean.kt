package com.gk.app.srys.bean

/**
 * 问诊对象
 */
data class SrysConsultationInfoBean(
    val code: Int,
    val result: SrysConsultationInfoResult
)
