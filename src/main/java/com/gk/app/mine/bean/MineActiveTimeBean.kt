package com.gk.app.mine.bean

/**
 * 活动时间段bean
 */
data class MineActiveTimeBean(
    /**
     * 创建时间
     */
    val createDt: Long,
    /**
     * 日期类型
     */
    val dateType: Int,
    /**
     * 结束时间
     */
    val endTime: Int,
    /**
     * id
     */
    val id: Int,
    /**
     * 开始时间
     */
    val startTime: Int,
    /**
     * 状态
     */
    var status: Int? = 0,
    /**
     * 更新时间
     */
    val updateDt: Long,
    /**
     * 用户id
     */
    val userUid: String? = "",
    /**
     * 每周数值索引
     */
    val weekIndex: String = "",
    /**
     * 每周数值中文
     */
    val weekName: String = ""
)
