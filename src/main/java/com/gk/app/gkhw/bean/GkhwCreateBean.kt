package com.gk.app.gkhw.bean

/**
 * 上传用户信息返回bean
 */
data class GkhwCreateBean(
    val code: Int,
    val `data`: GkhwCreateData,
    val msg: String,
    val timestamp: Long
)
