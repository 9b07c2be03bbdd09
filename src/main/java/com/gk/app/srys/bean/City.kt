/*
 * One city record: its string fields are nullable and default to empty, while id, level and
 * parent_id must be given.
 */
package com.gk.app.srys.bean

data class City(
    val city_code: String? = "",
    val first_pin: String? = "",
    val id: Int,
    val lat: String? = "",
    val level: Int,
    val lng: String? = "",
    val merger_name: String? = "",
    val name: String? = "",
    val parent_id: Int,
    val pin_yin: String? = "",
    val short_name: String? = "",
    val zip_code: String? = ""
)
