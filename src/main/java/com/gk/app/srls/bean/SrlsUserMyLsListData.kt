package com.gk.app.srls.bean

/**
 * @Description :   已服务律师我的律师顾问
 */
data class SrlsUserMyLsListData(
    val averageScore: Double,
    val caseList: List<SrlsUserMyLsAdvantage>,
    val cityName: String? = "",
    val consultCount: Int,
    val firmName: String? = "",
    val lawyerName: String? = "",
    val lawyerUid: String? = "",
    val portraitUrl: String = "",
    val lawyerLevelIcon: String? = "",
    val lawyerLevel: Int,
    val isConsult: Int,
    val source: Int
)
