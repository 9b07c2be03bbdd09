/*
 * Holds a list entry's text, ids and changeable checked state.
 */
package com.gk.app.mine.bean

data class NormalListItem(
    val text: String?,
    var isCheck: Boolean?,
    val type: Any?,
    val id: Long?,
    var subId: Long? = 0
)
