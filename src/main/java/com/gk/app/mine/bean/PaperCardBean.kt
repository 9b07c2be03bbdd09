package com.gk.app.mine.bean

/**
 * Description: 纸质卡bean
 */


data class PaperCardBean(
    val cardPhoto: String?,
    val createTime: String?,
    val id: String?,
    val username: String?
)
