/*
 * Holds one consultation record with its lawyer, customer, cost and state fields. Most strings
 * default to empty, and the customer and firm fields are nullable.
 */
package com.gk.app.srls.bean

/**
 * Only create_dt and state lack defaults, so every construction must supply them. Because equals
 * and hashCode cover the var fields too, changing isOpen or the lawyer fields changes equality.
 */
data class SrlsConsultationInfoData(
    val cost: String = "",
    val create_dt: Long,
    val describe_message: String = "",
    val dict_item: String = "",
    val lawyer_name: String = "",
    val lawyer_uid: String = "",
    val portrait_url: String = "",
    val state: Int,
    val uid: String = "",
    var is_my_lawyer: Boolean? = false,
    val is_comment: Boolean = false,
    val interrupt_state: Int = -1,
    var isOpen: Boolean = true,
    var lawyer_gender:Int = 1,
    var lawyer_location:String = "",
    var consultBussType:Int = 2,
    var lawyer_rce_uid:String? = null,
    // read by the consultation list of "/srls/user_consultation" (SrlsConsultationFragment)
    val customer_uid: String? = "",
    val customer_name: String? = "",
    val customer_portrait_url: String? = "",
    val firm_name: String? = "",
    val certificate: String? = "",
    val practice_years: Int = 0,
    val period: Int? = null,
    val duration: Int? = null,
)
