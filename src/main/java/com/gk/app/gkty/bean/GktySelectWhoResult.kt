/*
 * Holds one selectable entry with id, text and user ids, plus the flags checked and soSelectTag,
 * which both start false.
 */
package com.gk.app.gkty.bean

data class GktySelectWhoResult(
    val id: Int,
    val item: String,
    val userIds: String,
    var checked: Boolean = false,
    var soSelectTag: Boolean = false,
    var idString: String,
    var nameString: String
)
