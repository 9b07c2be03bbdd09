/*
 * Holds one item with a customer name, portrait URL, score, state, type, and create and update
 * times stored as Long values.
 */
package com.gk.app.srys.bean

/**
 * Only isOpen is mutable, and it starts as false.
 */
data class SrysUserMyDoctorPjData(
    val create_dt: Long,
    val customer_name: String,
    val describe_message: String?="",
    val label: String?="",
    val id: String,
    val portrait_url: String,
    val score: String,
    val state: String,
    val type: String,
    val update_dt: Long,
    var isOpen: Boolean=false
)
