/*
 * Immutable record of ten non-null String fields, compared by value.
 */
package com.gk.app.gkhw.bean

/**
 * Fields are vals; use copy to change one.
 */
data class ConventionDataListBean(
    val conventionInfoId: String,
    val createBy: String,
    val createTime: String,
    val dataUrl: String,
    val delFlag: String,
    val description: String,
    val id: String,
    val updateBy: String,
    val updateTime: String,
    val version: String

)
