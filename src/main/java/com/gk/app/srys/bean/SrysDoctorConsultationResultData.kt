package com.gk.app.srys.bean

/**
 * 医生 --我的问诊中心实体--问诊结果
 */
data class SrysDoctorConsultationResultData(
    val city_id: Int,
    val media_time: String="0",
    val customer_portrait_url: String? = "",//客户头像
    val portrait_url: String? = "",//申请人头像
    val period: String? = "",
    val cost: String = "0",
    val create_dt: Long,
    val customer_name: String?="",//申请人
    val doctor_name: String? = "",
    val firm_name: String? = "",//企业名称
    val certificate: String?="",//获得证书
    val practice_years: String?="",
    val customer_uid: String? = "",
    val describe_message: String?="",
    val media_url: String? = "",
    val duration: Int,
    val end_time: Long,
    val id: Int,
    val doctor_level_id: Int,
    val doctor_uid: String? = "",
    val order_num: String? = "",
    val start_time: Long,
    val state: Int,
    val uid: String? = "",
    val update_dt: Long,
    var isOPen:Boolean=false,
    var isVoicePlay: Boolean = false,

    )
