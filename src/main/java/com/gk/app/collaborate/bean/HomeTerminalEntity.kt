/*
 * Holds one page of HomeEntity items, which may be null, plus page counts, first and last flags
 * and sort orders.
 */
package com.gk.app.collaborate.bean

data class HomeTerminalEntity(
    val content: List<HomeEntity>?,
    val first: Boolean,
    val last: Boolean,
    val number: Int,
    val numberOfElements: Int,
    val size: Int,
    val sort: List<Sort>,
    val totalElements: Int,
    val totalPages: Int
)
