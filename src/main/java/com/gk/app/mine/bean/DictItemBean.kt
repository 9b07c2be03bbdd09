/*
 * Holds one dictionary entry as nullable label, title and value strings.
 */
package com.gk.app.mine.bean

data class DictItemBean(
    val label: String?,
    val title: String?,
    val value: String?
)
