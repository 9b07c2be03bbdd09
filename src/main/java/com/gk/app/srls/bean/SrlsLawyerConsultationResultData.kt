package com.gk.app.srls.bean

/**
 * 律师咨询订单列表
 */
data class SrlsLawyerConsultationResultData(
    val city_id: Int,
    val media_time: String = "0",
    val customer_portrait_url: String? = "",
    val portrait_url: String? = "",
    val period: Int = 0,
    val cost: String = "0",
    val create_dt: Long,
    val customer_name: String? = "",
    val lawyer_name: String? = "",
    val firm_name: String? = "",
    val certificate: String? = "",
    val practice_years: String? = "",
    val customer_uid: String? = "",
    val describe_message: String? = "",
    val media_url: String? = "",
    val duration: Int = 0,
    val end_time: Long,
    val id: Int,
    val lawyer_level_id: Int,
    val lawyer_uid: String? = "",
    val order_num: String? = "",
    val start_time: Long,
    val state: Int,
    val uid: String? = "",
    val update_dt: Long,
    var isOPen: Boolean = false,
    var isVoicePlay: Boolean = false
)
