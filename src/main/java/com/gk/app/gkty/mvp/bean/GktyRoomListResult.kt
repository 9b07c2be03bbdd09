/*
 * Wraps a title and required type with an optional group defaulting to null.
 */
package com.gk.app.gkty.mvp.bean

data class GktyRoomListResult(
    val title: String? = "",
    val type: Int,
    val bean: GktyRoomListGroup? = null
)
