/*
 * Immutable value holder; as a data class it gets equals, hashCode, toString and copy over its six
 * fields.
 */
package com.gk.app.srls.bean

data class SrlsVideoMeetingInfoBean(
    val certificate : String,
    val customer_name : String,
    val firm_name : String,
    val lawyer_name : String,
    val practice_years : Int,
    val user_type : Int
)
