package com.gk.app.srls.bean

/**
 * @Description :   已服务律师我的律师顾问
 */
data class SrlsUserMyLsBean(
    val code: Int,
    val extra: String,
    val msg: String,
    val result: SrlsUserMyLsResult
)
