package com.gk.app.srls.bean

/**
 * @Description :   已服务律师我的律师顾问
 */
class SrlsUserMyLsLevelInfo(
    val id: String? = "",
    val item: String? = "",
    val value1: String? = "",
    val value6: String? = ""
)
