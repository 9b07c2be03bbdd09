/*
 * Immutable consultation record whose price fields are strings, not numbers.
 */
package com.gk.app.srys.bean

/**
 * Every field is non-null and has no default, so all fifteen must be supplied.
 */
data class SrysCustomerConsultResult(
    val city_id: Int,
    val city_name: String,
    val create_dt: Long,
    val describe_message: String,
    val dict_id: Int,
    val dict_item: String,
    val dict_value_1: String,
    val expiration: Int,
    val max_expiration: Int,
    val media_time: Int,
    val media_url: String,
    val per_minute_price: String,
    val period: String,
    val price: String,
    val uid: String
)
