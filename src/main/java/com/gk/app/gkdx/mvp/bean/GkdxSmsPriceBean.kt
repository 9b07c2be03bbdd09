package com.gk.app.gkdx.mvp.bean

/**
 * Describe:短信价格信息
 */
data class GkdxSmsPriceBean(
    var type: Int = -1,
    var charge: Double? = 0.0
)
