/*
 * Holds one person's entrance record; every field except isEntrance is a nullable string
 * defaulting to empty, so isEntrance must always be passed.
 */
package com.gk.app.gkhw.bean

data class EntranceInfoData(
    val companyName: String? = "",
    val conventionId: String? = "",
    val entranceTime: String? = "",
    val gender: String? = "",
    val id: String? = "",
    val isEntrance: Int,
    val jobTitle: String? = "",
    val personName: String? = "",
    val phone: String? = ""
)
