/*
 * Holds the fields of one list entry; all are read-only except four Boolean flags, which start
 * false and can be changed on the instance.
 */
package com.gk.app.srys.bean

/**
 * Because this is a data class, equals and hashCode also cover those four flags.
 */
data class SrysYsQdListData(
    val city_id: Int,
    val city_name: String,
    val cost: String,
    val create_dt: Long,
    val curr_time: Long,
    val customer_name: String,
    val customer_uid: String,
    val describe_message: String,
    val portrait_url: String? = "",
    val id: Int,
    val doctor_level_id: Int,
    val media_time: Int,
    val media_url: String,
    val order_num: String,
    val pcname: String,
    val state: Int,
    val uid: String,
    val update_dt: Long,
    var isOpen: Boolean = false,
    var animationDrawable: Boolean = false,
    var isStart:Boolean = false,
    var isVoicePlay: Boolean = false
)
