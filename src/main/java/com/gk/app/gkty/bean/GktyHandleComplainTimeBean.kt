package com.gk.app.gkty.bean

/**
 * 物业处理异常单时限时间
 */
data class GktyHandleComplainTimeBean(
    //项目唯一码
    val projectUid: String?,
    //物业处理时限
    val propertyTimeMax: Int?,
    //场馆处理时限
    val upkeepTimeMax: Int?
)
