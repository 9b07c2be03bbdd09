package com.dorvarex.lib.config.gkfwtc.mvp.bean

/**
 * 滑块验证的落点坐标，以 JSON 形式提交给校验接口
 */
data class Point(val x: Double, val y: Double)
