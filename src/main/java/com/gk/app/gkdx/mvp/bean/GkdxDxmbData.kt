/*
 * Template entry record that is Serializable, so the whole object can go through Java object
 * streams; price is its only mutable field and may be null.
 */
package com.gk.app.gkdx.mvp.bean

import java.io.Serializable

data class GkdxDxmbData(
    val chargeGrade: String,
    val content: String,
    val createdAt: Long,
    val hotness: Int,
    val id: Int,
    val remark: Any,
    val sortNum: Any,
    var price: Double?,
    val subjectId: Int,
    val subjectName: String,
    val templateType: String,
    val title: String
) : Serializable
