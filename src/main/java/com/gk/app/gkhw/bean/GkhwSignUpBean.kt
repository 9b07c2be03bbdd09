package com.gk.app.gkhw.bean

/**
 * 功能：报名结果 — the order to pay for a paid meeting (amount null or 0 when it is free).
 */
data class GkhwSignUpBean(
    val amount: Double? = null,
    val businessType: String? = null,
    val businessId: String? = null,
    val remark: String? = null,
    /** The message shown once the sign-up is done. */
    val remarks: String? = null
)
