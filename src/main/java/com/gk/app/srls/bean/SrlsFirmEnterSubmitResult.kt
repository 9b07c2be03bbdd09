/*
 * Holds a firm record with address, bank, licence, manager and status fields; its strings default
 * to empty and its integers to zero.
 */
package com.gk.app.srls.bean

/**
 * createDt and updateDt have no defaults, so every construction must supply both Long values.
 */
data class SrlsFirmEnterSubmitResult(
    val address: String = "",
    val applyUserUid: String = "",
    val bankCode: String = "",
    val bankName: String = "",
    val bankOpening: String = "",
    val businessLicense: String = "",
    val city: Int = 0,
    val createDt: Long,
    val creditCode: String = "",
    val isDel: Int = 0,
    val manager: String = "",
    val managerPhone: String = "",
    val managerUsername: String = "",
    val name: String = "",
    val province: Int = 0,
    val remark: String = "",
    val status: Int = 0,
    val updateDt: Long
)
