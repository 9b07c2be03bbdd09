/*
 * Holds one postcard template's text, subject, popularity and pricing fields.
 */
package com.gk.app.gkdx.mvp.bean

/**
 * Every property is read-only; h5Url defaults to an empty string but may be null.
 */
data class PostcardTemplate(
    val chargeGrade: String,
    val content: String,
    val h5Url: String? = "",
    val createdAt: Any,
    val hotness: Int,
    val id: Int,
    val remark: Any,
    val sortNum: Any,
    val subjectId: Int,
    val subjectName: String,
    val price: Double?,
    val title: String) {
}
