/*
 * Describes a customer's consultation: its type, city, topic, timing, pricing, media and lawyer.
 */
package com.gk.app.srls.bean

/**
 * This is a plain class, so it gets no generated equals, hashCode or copy. City_id, create_dt,
 * dict_id, expiration, state, max_expiration and booking_time must always be passed.
 */
class SrlsCustomerConsultResult(
    val consult_type: Int = 0,
    val city_id: Int,
    val city_name: String? = "",
    val create_dt: Long,
    val describe_message: String? = "",
    val dict_id: Int,
    val dict_item: String? = "",
    val dict_value_1: String? = "",
    val expiration: Int,
    val state: Int,
    val max_expiration: Int,
    val media_time: String? = "",
    val media_url: String? = "",
    val per_minute_price: String? = "",
    val period: String? = "",
    val price: String? = "",
    val uid: String? = "",
    val lawyer_uid: String? = "",
    val remark: String? = "",
    val lawyer_rce_uid: String? = "",
    val booking_time: Int,
    val cost: String? = "",
)
