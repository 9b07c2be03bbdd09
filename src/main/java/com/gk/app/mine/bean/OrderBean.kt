/*
 * Carries one order's fields as a Serializable record and, through itemType, gives a multi-item
 * list adapter the layout type for each row.
 */
package com.gk.app.mine.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable
import kotlin.ranges.IntRange

/**
 * Only amount, businessId, remark and businessType have defaults and can be changed; every other
 * field must be passed in and stays fixed.
 */
data class OrderBean(
    val applicationTime: String?,
    val id: String?,
    val meetingTime: String?,
    val messageType: String?,
    val money: String?,
    val name: String?, //姓名
    val payStatus: String?,
    val status: String?,
    val type: Int?,
    val uid: String?,
    val state: String?,
    val userType: String?,

    val endTime: String?,
    val remarks: String?,

    var amount: Double? = 0.0,
    var businessId: String? = "",
    var remark: String? = "",
    var businessType: String? = ""

) : BaseOrderBean, MultiItemEntity, Serializable {
    // Types -1..5 and 7 are shown as-is; anything else maps to -10
    override val itemType: Int get() = when {
        this.type == null -> -10
        // IntRange includes both ends, so a type of 5 is kept while 6 becomes -10.
        IntRange(-1, 5).contains(this.type) || this.type == 7 -> this.type
        else -> -10
    }
}
