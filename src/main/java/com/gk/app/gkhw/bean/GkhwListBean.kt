package com.gk.app.gkhw.bean

/**
 * 功能：首页某天的会议 (one meeting of the day list): id opens its detail as "targetId".
 */
data class GkhwListBean(
    val id: String? = null,
    val name: String? = null,
    val statusDesc: String? = null,
    val startTimeDesc: String? = null,
    val endTimeDesc: String? = null,
    val address: String? = null,
    /** 资料数 as shown */
    val fileNum: String? = null,
    val coverUrl: String? = null
)
