/*
 * Wraps a response carrying a numeric code, a message and a list of institution types.
 */
package com.gk.app.mine.bean

data class MineInstitutionTypeBean(
    val code: Int,
    val data: List<MineInstitutionTypeData>,
    val msg: String
)
