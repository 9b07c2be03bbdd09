package com.gk.app.mine.bean

/**
 * 活动时间请求结果bean
 */
data class MineActiveTimeResult(
    /**
     * 活动时间段数组
     */
    val activeTimes: List<MineActiveTimeBean>,
    /**
     * 时间总开关
     */
    val timeSwitch:Int? = 0
)
