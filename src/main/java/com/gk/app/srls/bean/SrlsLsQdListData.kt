/*
 * Holds one list entry: the vals carry fixed data, and the four trailing var flags, all false by
 * default, can be changed later.
 */
package com.gk.app.srls.bean

data class SrlsLsQdListData(
    val city_id: Int,
    val city_name: String, // 城市名称
    val cost: String,
    val create_dt: Long,
    val curr_time: Long,
    val customer_name: String, // 客户名称
    val customer_uid: String,
    val describe_message: String, // 问题描述
    val portrait_url: String? = "",
    val id: Int,
    val lawyer_level_id: Int,
    val media_time: Int,
    val media_url: String,
    val order_num: String,
    val pcname: String,
    val state: Int,
    val uid: String,
    val update_dt: Long,
    var isOpen: Boolean = false,
    var animationDrawable :Boolean = false,
    var isStart: Boolean = false,
    var isVoicePlay: Boolean = false
)
