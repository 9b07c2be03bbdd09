/*
 * One province record, shaped like City but without city_code or zip_code; id, level and parent_id
 * are required.
 */
package com.gk.app.srys.bean

data class Province(
    val first_pin: String? = "",
    val id: Int,
    val lat: String? = "",
    val level: Int,
    val lng: String? = "",
    val merger_name: String? = "",
    val name: String? = "",
    val parent_id: Int,
    val pin_yin: String? = "",
    val short_name: String? = ""
)
