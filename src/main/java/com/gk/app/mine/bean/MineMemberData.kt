/*
 * Holds one member, where only id is required and the other text fields are nullable with
 * empty-string defaults.
 */
package com.gk.app.mine.bean

/**
 * The mutable isJoin, type and select default to 0, 1 and 0, so callers can change them after
 * creation.
 */
data class MineMemberData(
    val bgImg: String? = "",
    val companyName: String? = "",
    val createTime: String? = "",
    val delFlag: String? = "",
    val headImg: String? = "",
    val id: String,
    var isJoin: Int? = 0, //这个字段自定义使用
    val phoneNumber: String? = "",
    val realName: String? = "",
    var type: Int? = 1, //这个字段自定义使用
    val username: String? = "",
    var select: Int? = 0, //这个字段自定义使用(是否被选中)
)
