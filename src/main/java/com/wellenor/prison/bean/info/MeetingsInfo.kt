package com.wellenor.prison.bean.info

/**
 * 刚点击预约界面请求完探见信息返回对象
 */
data class MeetingsInfo(
        val total: Int?,
        val prisonerNumber: String?,
        val name: String?,
        val meetings: List<Meeting>?,
        val uuid: String?)
