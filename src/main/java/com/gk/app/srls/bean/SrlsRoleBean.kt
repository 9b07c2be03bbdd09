package com.gk.app.srls.bean

/**
 * 律师身份状态: how far the lawyer registration has got (lawyer_order), the law firm (firm_uid,
 * firm_status 1 while its data is not entered) and the user's name and gender (1 man, 2 woman).
 */
data class SrlsRoleBean(
    val lawyer_order: Int? = null,
    val firm_uid: String? = null,
    val firm_status: Int? = null,
    val name: String? = null,
    val gender: Int? = null
)
