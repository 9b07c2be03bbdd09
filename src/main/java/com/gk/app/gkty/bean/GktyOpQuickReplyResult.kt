/*
 * Immutable quick-reply record holding an int id, two strings and an int value7.
 */
package com.gk.app.gkty.bean

data class GktyOpQuickReplyResult(
    val id: Int,
    val item: String,
    val value1: String,
    val value7: Int
)
