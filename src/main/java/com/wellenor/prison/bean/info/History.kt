package com.wellenor.prison.bean.info

/**
 * 历史记录数据对象
 */
data class History(val id: Long?, val createdAt: String?,
                   val meetingTime: String?, val applicationDate: String?,
                   val name: String?, val batch: String?, val title: String?,
                   val window: String? = "", val address: String? = "",
                   val prisonerId: Int?, var remarks: String? = "", var status: String?,
                   var canCancel: Int?, var meetingCancelSwitch: String?)
