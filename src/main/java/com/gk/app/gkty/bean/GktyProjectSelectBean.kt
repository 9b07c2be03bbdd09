/*
 * Carries a project's names, images, timestamp and request for selection.
 */
package com.gk.app.gkty.bean

/**
 * Only isSelect is var, so selection can change in place.
 */
data class GktyProjectSelectBean(
    val createTimestamp: Long?,
    var isSelect:Int?,
    val logoUrl: String?,
    val name: String?,
    val portraitUrl: String?,
    val projectBrief: String?,
    val projectName: String?,
    val projectShort: String?,
    val projectUid: String?,
    val request: GktyProjectRequest?
)
