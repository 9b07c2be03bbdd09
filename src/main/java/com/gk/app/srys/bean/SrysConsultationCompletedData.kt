package com.gk.app.srys.bean

/**
 * 问诊结束时返回值
 */
data class SrysConsultationCompletedData(
    val uid: String? = "",
    val duration: Int,
    val portrait_url: String? = "",//头像
    val doctor_uid: String? = "",
    val doctor_name: String? = "",
    val practice_years: Int,//行医年头
    val certificate: String? = "",
    val cost: String? = "",
    val price: String? = "",
    val period: Int,
    val firm_uid: String? = "",
    val firm_name: String? = "",
    val extra_account: String? = "",//额外转账账号
    val extra_time: Int,//额外问诊时间
    val is_my_doctor: Boolean,//是否是我的医生
    val doctor_consult_count: Int,
    val avgScore: Double,
    val dict_item: String? = "",//数据字典职称
    val doctor_level_icon: String? = "",//医生级别icon
    val doctor_description: String? = "",
    val doctor_labels: List<SrysDoctorTag>
)
