/*
 * Holds the details of one completed consultation, together with the consulting lawyer's profile,
 * firm and ratings, as an immutable value.
 */
package com.gk.app.srls.bean

/**
 * String fields may be null and default to empty strings, so only the numeric, boolean and
 * label-list fields must be passed when constructing.
 */
data class SrlsConsultationCompletedData(
    val uid: String? = "",
    val duration: Int,
    val portrait_url: String? = "",
    val lawyer_uid: String? = "",
    val lawyer_name: String? = "",
    val practice_years: Int,
    val certificate: String? = "",
    val cost: String? = "",
    val price: String? = "", // 实际支付金额
    val period: Int,
    val firm_uid: String? = "",
    val firm_name: String? = "",
    val extra_account: String? = "",
    val extra_time: Int,
    val is_my_lawyer: Boolean,
    val lawyer_consult_count: Int,  // 律师服务人次
    val avgScore: Double,  //总评分
    val dict_item: String? = "",  // 行业分类
    val lawyer_level_icon: String? = "",  // 律师等级 图标
    val lawyer_description: String? = "",  // 律师描述
    val lawyer_labels: List<SrlsLawyerTag>  // 律师标签
)
