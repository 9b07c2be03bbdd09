/*
 * Mutable holder for one consultation session's details: status, booking times, lawyer and
 * customer profiles, firm data, timing and pricing values, attached files, interruption entries
 * and the cost and refund bills. It has no behaviour of its own; callers read and write the public
 * properties directly. Most properties are nullable with defaults of null, false, 0 or an empty
 * string, so readers must handle unset values. The nested data classes group the label/value, file
 * and bill records.
 */
package com.gk.app.srls.bean

/**
 *desc： srls 会话详情
 */
class SrlsConsultDetailBean {
    /**
     * Nullable with no default, so it stays null until assigned.
     */
    var state: Int? = null
    var chat_booking_time  = ""//原始预约时间
    var booking_time  = ""//弹出预约时间
    /**
     * Declared as ArrayList, a mutable list type, while files uses the read-only List interface.
     */
    var interrupts: ArrayList<Interrupt>? = null

    /**
     * As a data class, two entries are equal when both label and value match.
     */
    data class Interrupt(
        var label: String? = "",
        var value: String? = ""
    )

    var is_my_lawyer: Boolean? = false //是否是我的律师
    var cost_bill: Cost_bill? = null
    var refund_bill: Refund_bill? = null
    var call_time: String? = ""
    var media_url: String? = ""
    var customer_uid: String? = ""
    var customer_rce_uid: String? = ""//融云id
    var is_comment: Boolean? = false //是否已评价
    var consult_type: Int? = null//会话方式
    var id: Int? = null
    var uid: String? = ""
    /**
     * Unlike most numeric fields here it is non-nullable and starts at 0.
     */
    var period: Int = 0
    var lawyer_level_id: Int? = null
    var lawyer_uid: String? = ""
    var lawyer_rce_uid: String? = ""
    var media_time: Int? = null
    var portrait_url: String? = ""//律师头像
    var lawyer_name: String? = "" //律师名字
    var dict_value_1: String? = "" //案件类型
    var dict_id: Int? = 0
    var dict_item: String? = "" //案件描述
    var customer_portrait_url: String? = ""//客户头像
    var customer_name: String? = ""//客户名字
    var customer_ip: String? = ""//客户ip地址
    var case_name: String = ""

    var business_type: String? = ""
    var remark: String? = ""
    var business_type_name: String? = ""
    var alternate_date: String? = ""

    /**
     * Starts at 1 rather than null, so it always holds a value even if never assigned.
     */
    var consultBussType: Int = 1


    //律所相关信息
    var firm_name: String? = ""
    var certificate: String? = ""
    var practice_years: String? = ""

    /**
     * Stored as Long?, while timing values such as expiration and duration are strings.
     */
    var end_time: Long? = null
    var start_time: Long? = null
    var cancel_type: Int? = null
    var customer_gender: Int? = null
    var lawyer_level_icon: String? = ""
    var avgScore: String? = ""
    var lawyer_labels: String? = ""
    var firm_uid: String? = ""
    var lawyer_consult_count: String? = ""
    var lawyer_description: String? = ""
    var expiration: String? = ""
    var extra_time: String? = ""
    var extra_account: String? = ""
    var curr_time: String? = ""
    var duration: String? = ""
    var per_minute_price: String? = ""
    var pcname: String? = ""
    var user_type: String? = ""
    var update_dt: Long? = null
    /**
     * Price is numeric with a 0.0 default, whereas cost and per_minute_price are strings.
     */
    var price: Double? = 0.0
    var city_name: String? = ""
    var used_time: String? = ""
    var city_level: String? = ""
    var des_type: String? = ""
    var city_id: Int? = null
    var files: List<File>? = null
    var describe_message: String? = ""
    var cost: String? = ""
    var max_expiration: String? = ""
    var order_num: String? = ""
    var interrupt_state: Int? = null
    var max_face_time: String? = ""
    var create_dt: Long? = null

    data class File(
        var uid: String? = "",
        var url: String? = ""
    )

    /**
     * paySerialNumberParty is a val with no default, so every construction must pass it
     * explicitly, and it cannot be reassigned afterwards.
     */
    data class Cost_bill(
        var orderNum: String? = "",
        var costType: Int? = null,
        var bussType: Int? = null,
        var payType: Int? = null,
        var payTypeName: String? = "",
        var payUsername: String? = "",
        var paySerialNumber: String? = "",

        /**
         * paySerialNumberParty : 购买方交易流水
         */
        val paySerialNumberParty: String,
        var createDt: Long? = null,
        var cost: String? = ""

    )

    /**
     * Holds the same fields as Cost_bill except paySerialNumberParty, and every field has a
     * default, so it can be built with no arguments.
     */
    data class Refund_bill(
        var orderNum: String? = "",
        var cost: String? = "",
        var costType: Int? = null,
        var bussType: Int? = null,
        var createDt: Long? = null,
        var payType: Int? = null,
        var payTypeName: String? = "",
        var payUsername: String? = "",
        var paySerialNumber: String? = ""
    )
}
