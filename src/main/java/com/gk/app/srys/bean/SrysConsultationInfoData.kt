/*
 * Holds one consultation record as a data class, plus mutable flags for whether a list item is
 * expanded and whether its voice recording is playing. Both flags default to false.
 */
package com.gk.app.srys.bean

/**
 * Int, Long and Boolean fields have no defaults and must be passed. Most nullable strings default
 * to empty, while cost and media_time default to "0". The var flags are constructor properties, so
 * changing them changes equals and hashCode.
 */
data class SrysConsultationInfoData(
        val city_id: Int,
        val city_level: Int,
        val city_name: String? = "",

        val cost: String = "0",
        val media_time: String? = "0",

        val customer_uid: String? = "",

        val describe_message: String? = "",
        val media_url: String? = "",

        val dict_item: String? = "",
        val dict_value_1: String? = "",


        val duration: String? = "",
        val firm_name: String? = "",
        val firm_uid: String? = "",
        val id: Int,
        val is_comment: Boolean,
        var is_my_doctor: Boolean,
        val doctor_level_id: Int,
        val doctor_name: String? = "",
        val customer_name: String? = "",
        val customer_portrait_url: String? = "",
        val doctor_uid: String? = "",
        val order_num: String? = "",
        val portrait_url: String? = "",
        val period: String? = "",
        val certificate: String? = "",
        val practice_years: Int,

        val start_time: Long,
        /**
         * 创建时间
         */
        val create_dt: Long,
        val end_time: Long,


        val state: Int,

        val uid: String? = "",
        //展开伸缩
        var isOpen: Boolean = false,
        //是否正在播放录音
        var isVoicePlay: Boolean = false
)
