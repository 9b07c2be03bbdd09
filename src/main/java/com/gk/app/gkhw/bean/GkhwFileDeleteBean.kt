/*
 * Immutable pair of an integer code and message text, either of which may be null.
 */
package com.gk.app.gkhw.bean

data class GkhwFileDeleteBean(
    val code: Int?,
    val msg: String?
)
