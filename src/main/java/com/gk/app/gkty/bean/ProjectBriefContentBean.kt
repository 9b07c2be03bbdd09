/*
 * Immutable content descriptor where only content is nullable and may be omitted.
 */
package com.gk.app.gkty.bean

data class ProjectBriefContentBean(
    val during: Int,
    val fileSize: String,
    val content: String? = "",
    val type: String,
)
