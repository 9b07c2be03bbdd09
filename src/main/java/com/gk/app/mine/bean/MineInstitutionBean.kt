/*
 * Pairs a numeric code and a message with a list of MineInstitutionData.
 */
package com.gk.app.mine.bean

data class MineInstitutionBean(
    val code: Int,
    val `data`: List<MineInstitutionData>,
    val msg: String
)
