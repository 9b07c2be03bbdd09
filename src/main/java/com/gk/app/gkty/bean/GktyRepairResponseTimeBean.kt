/*
 * Carries a project uid with two nullable maximum time values, property and upkeep.
 */
package com.gk.app.gkty.bean

data class GktyRepairResponseTimeBean(
    val projectUid: String?,
    val propertyTimeMax: Int?,
    val upkeepTimeMax: Int?
)
