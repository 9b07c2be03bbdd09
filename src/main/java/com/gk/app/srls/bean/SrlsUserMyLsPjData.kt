/*
 * Nullable fields default to an empty string or zero when the constructor omits them.
 */
package com.gk.app.srls.bean

/**
 * isOpen and voicePlayState are mutable and start false; as data class properties they still
 * affect equals and hashCode.
 */
data class SrlsUserMyLsPjData(
    val create_dt: Long,
    val customer_name: String,
    val describe_message: String? = "",
    val label: String?= "",
    val voice_time: Int?= 0,
    val id: String,
    val portrait_url: String,
    val score: String,
    val state: String,
    val case_name: String?="",
    val type: String,
    val voice_url: String?="",
    val update_dt: Long,
    var isOpen: Boolean=false,
    var voicePlayState: Boolean=false
)
