/*
 * Immutable data class holding a nullable uid and a nullable content string.
 */
package com.gk.app.gkty.bean

data class GktyImportantNoticeBean(
    val uid:String?,
    val content:String?
)
