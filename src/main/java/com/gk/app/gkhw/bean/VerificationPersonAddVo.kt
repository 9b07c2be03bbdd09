/*
 * Immutable holder of eight non-null Strings without defaults, so every field must be supplied
 * when constructing it.
 */
package com.gk.app.gkhw.bean

data class VerificationPersonAddVo(
    val documentStatus: String,
    val name: String, //人员 名字
    val phoneNum: String,//人员电话号码
    val rceId: String,
    val type: String,//核验类型
    val gkNumber: String,
    val position: String,
    val id: String

)
