package com.gk.app.gkhw.bean

/**
 * 功能：会议签到记录列表数据
 */
data class GkhwSignData(
    val current: Int,
    val pages: Int,
    val records: List<Record>,
    val searchCount: Boolean,
    val size: Int,
    val total: Int
)
