package com.gk.app.gkdx.mvp.bean

/**
 * Describe:获取分类模板
 */
data class GkdxMxpItemBean(
    val code: Int,
    val `data`: GkdxMxpItemData,
    val msg: String
)
