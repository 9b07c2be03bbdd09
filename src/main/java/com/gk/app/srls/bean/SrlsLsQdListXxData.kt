/*
 * Holds one record as a Kotlin data class: a fixed set of snake_case values, plus a few mutable
 * flags and strings that can be changed after construction. It has no behaviour beyond what the
 * data class generates.
 */
package com.gk.app.srls.bean

/**
 * Each nullable String defaults to an empty string, so an omitted argument gives "" while an
 * explicit null stays null; state defaults to 0 on the same terms. The Int and Long fields, files
 * and interrupts have no default and must be passed on every construction. The trailing var
 * properties are in the primary constructor, so equals, hashCode, toString and copy include them.
 * Changing isOpen or isVoicePlay therefore makes an instance unequal to an otherwise identical
 * copy and changes its hash, which matters if instances sit in hashed collections.
 */
data class SrlsLsQdListXxData(
    val avgScore: String? = "",
    val booking_time: Int,
    val business_type: String? = "",
    val business_type_name: String? = "",
    val call_time: String? = "",
    val cancel_type: String? = "",
    val case_name: String? = "",
    val case_type_id: Int,
    val certificate: String? = "",
    val city_id: Int,
    val city_level: String? = "",
    val city_name: String? = "",
    val consult_type: Int,
    val cost: String? = "",
    val cost_bill: String? = "",
    val create_dt: Long,
    val curr_time: Long,
    val customer_gender: String? = "",
    val customer_ip: String? = "",
    val customer_name: String? = "",
    val customer_portrait_url: String? = "",
    val customer_rce_uid: String? = "",
    val customer_uid: String? = "",
    val des_type: String? = "",
    val describe_message: String? = "",
    val dict_id: String? = "",
    val dict_item: String? = "",
    val dict_value_1: String? = "",
    val duration: String? = "",
    val end_time: String? = "",
    val expiration: String? = "",
    val extra_account: String? = "",
    val extra_time: String? = "",
    val files: List<SrlsLsQdListXxFiles>,
    val firm_name: String? = "",
    val firm_uid: String? = "",
    val id: Int,
    val interrupt_state: String? = "",
    val interrupt_uid: String? = "",
    val interrupts: List<String>,
    val is_comment: String? = "",
    val is_my_lawyer: String? = "",
    val lawyer_consult_count: String? = "",
    val lawyer_description: String? = "",
    val lawyer_labels: String? = "",
    val lawyer_level_icon: String? = "",
    val lawyer_level_id: Int,
    val lawyer_name: String? = "",
    val lawyer_rce_uid: String? = "",
    val lawyer_uid: String? = "",
    val max_expiration: String? = "",
    val max_face_time: String? = "",
    val media_time: Int,
    val media_url: String? = "",
    val order_num: String? = "",
    val pcname: String? = "",
    val per_minute_price: String? = "",
    val period: String? = "",
    val portrait_url: String? = "",
    val practice_years: String? = "",
    val price: String? = "",
    val refund_bill: String? = "",
    val remark: String? = "",
    val start_time: String? = "",
    val state: Int? = 0,
    val uid: String? = "",
    val update_dt: Long,
    val used_time: String? = "",
    val user_type: String? = "",
    val wechat_merchant_id: String? = "",
    val zfb_merchant_id: String? = "",

    var isOpen: Boolean = false,
    var animationDrawable: Boolean = false,
    var isStart: Boolean = false,
    var isVoicePlay: Boolean = false,

    var consultBussType: Int = 1,    // 问答种类
    var chat_booking_time: String = "",    // 已预约格式化的时间

    )
