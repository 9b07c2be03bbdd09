/*
 * Holds one institution record: the first eight fields are nullable and default to empty strings,
 * while the last five have no default and must always be passed.
 */
package com.gk.app.mine.bean

data class MineInstitutionData(
    val address: String? = "",
    val auditStatus: String? = "",
    val community: String? = "",
    val communityName: String? = "",
    val id: String = "",
    val name: String? = "",
    val type: String? = "",
    val username: String? = "",
    val licenseImg: String,
    val licenseNo: String,
    val phone: String,
    val realName: String,
    val reason: String
)
