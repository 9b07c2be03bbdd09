package com.gk.app.srls.bean

/**
 * @ClassName SrlsConsultationInfoBean
 * @Description 获取咨询信息
 */
data class SrlsConsultationInfoBean(val code: Int,
                                    val result: SrlsConsultationInfoResult)
