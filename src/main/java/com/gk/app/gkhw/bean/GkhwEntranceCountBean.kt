/*
 * Holds counts of entered and not-yet-entered people for one convention.
 */
package com.gk.app.gkhw.bean

data class GkhwEntranceCountBean(
    val conventionId: String,
    val entranceNum: Int,
    val unEntranceNum: Int
)
