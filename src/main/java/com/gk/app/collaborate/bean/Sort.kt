/*
 * Describes one sort order: its property, direction, case handling and null handling.
 */
package com.gk.app.collaborate.bean

data class Sort(
    val ascending: Boolean,
    val descending: Boolean,
    val direction: String,
    val ignoreCase: Boolean,
    val nullHandling: String,
    val property: String
)
