/*
 * Holds one person record with case, identity, contact and time fields; the fields typed Any
 * accept a value of any type.
 */
package com.gk.app.srls.bean

/**
 * As a data class, its equality, hashCode and copy cover all eighteen constructor fields.
 */
data class SrlsUpdateResult(
    val address: String,
    val birthday: Any,
    val caseUid: String,
    val companyLegal: Any,
    val companyName: Any,
    val createDt: Any,
    val creditCode: Any,
    val delFlag: Any,
    val gender: Int,
    val id: Int,
    val idCard: Any,
    val name: String,
    val nation: String,
    val phone: String,
    val remarks: String,
    val type: Int,
    val uid: String,
    val updateDt: Long
)
