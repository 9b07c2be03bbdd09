package com.gk.app.gkhw.bean

//会议所含人员的相关信息bean
data class GkhwAdmissionInfoBean(
    val current: Int,
    val orders: List<Any>,
    val pages: Int,
    val records: List<GkhwAdmissionInfoRecord>,
    val searchCount: Boolean,
    val size: Int,
    val total: Int
)
