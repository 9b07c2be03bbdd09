package com.gk.app.gkhw.bean

/**
 * 功能：报名人信息 filled in from the user's profile: gender 1 man, otherwise woman.
 */
data class GkhwGetInfoBean(
    val name: String? = null,
    val gender: Int? = null,
    val unit: String? = null,
    val position: String? = null
)
