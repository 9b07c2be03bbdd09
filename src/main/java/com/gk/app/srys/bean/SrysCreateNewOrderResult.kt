/*
 * Immutable holder for a newly created order.
 */
package com.gk.app.srys.bean

/**
 * Every field except uid must be supplied; uid may be null.
 */
data class SrysCreateNewOrderResult(
    val createDt: Long,
    val customerUid: String,
    val describeMessage: String,
    val media_url: String,
    val doctorLevelId: Int,
    val orderNum: String,
    val region: Int,
    val state: Int,
    val uid: String? = "",
    val updateDt: Long
)
