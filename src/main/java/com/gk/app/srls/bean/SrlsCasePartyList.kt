/*
 * Serializable value holder for one party attached to a case, carrying personal identity fields,
 * company fields and a linked SrlsUserInfo.
 */
package com.gk.app.srls.bean

import java.io.Serializable

/**
 * Most strings default to empty yet accept null; phone and companyContactName reject null, while
 * gender, delFlag, type and userInfo have no defaults and must be passed.
 */
data class SrlsCasePartyList(
    val address: String? = "",
    val birthday: String? = "",
    val caseUid: String? = "",
    val companyLegal: String? = "",
    val companyName: String?= "",
    val creditCode: String? = "",
    val idCard: String? = "",
    val name: String? = "",
    val nation: String? = "",
    val phone: String = "",
    val remarks: String? = "",
    val id: String? = "",
    val gender: Int?,
    val delFlag: Int?,
    val type: Int?,
    val companyContactName: String="",
    val userInfo: SrlsUserInfo
) : Serializable
