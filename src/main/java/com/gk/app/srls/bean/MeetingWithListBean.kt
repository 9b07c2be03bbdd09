package com.gk.app.srls.bean

/**
 * 会议
 */
data class MeetingWithListBean(
    val total_count : String,//查询后总条数
    val count : String,
    val data : MutableList<SrlsMeetingBean>
)
