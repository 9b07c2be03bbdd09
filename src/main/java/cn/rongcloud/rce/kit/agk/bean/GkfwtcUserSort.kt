/*
 * Describes one sort order on a property, with direction, case and null-handling settings.
 */
package cn.rongcloud.rce.kit.agk.bean

data class GkfwtcUserSort(
    val ascending: Boolean,
    val descending: Boolean,
    val direction: String,
    val ignoreCase: Boolean,
    val nullHandling: String,
    val property: String
)
