/*
 * Pairs an institution type code with its name, both nullable and defaulting to empty strings.
 */
package com.gk.app.mine.bean

data class MineInstitutionTypeData(
    val code: String? = "",
    val name: String? = ""
)
