/*
 * Immutable project record; every field is nullable, and equality compares all five.
 */
package com.gk.app.gkty.bean

data class GktyProjectBean(
    val createTimestamp: Long?,
    val logoUrl: String?,
    val projectName: String?,
    val projectUid: String?,
    val status: String?
)
