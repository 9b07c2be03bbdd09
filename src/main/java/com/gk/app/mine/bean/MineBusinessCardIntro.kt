package com.gk.app.mine.bean

/**
 * 业务办理须知实体bean
 */
data class MineBusinessCardIntro(
    val createTime: String? = "",
    val electronicId: String? = "",
    val id: String? = "",
    val textContent: String? = "",
    val title: String? = ""
)
