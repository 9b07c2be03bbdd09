/*
 * Carries a meeting-appointment application: the prison, the meeting day, the candidate attendees,
 * a charge template and a list of cost options.
 */
package com.wellenor.prison.bean.info

/**
 * 预约会见申请信息
 */
data class DiplomatistApplyInfo(
    val attendees: List<Attendee>,
    val jailId: String,
    val jailName: String,
    val meetingChargeTemplate: MeetingChargeTemplate,
    val meetingDay: String,
    val times: List<Time>
){
    /**
     * isBlacklist defaults to null, and isCheck is the only var, so an attendee's selection can
     * change on the same instance.
     */
    class Attendee(
        val familyAvatarUrl: String,
        val familyId: Long,
        val familyIdCardBack: String,
        val familyIdCardFront: String,
        val familyName: String,
        val familyPhone: String,
        val familyUuid: String,
        val isBlacklist: String? = null,  //是否通过，自定义字段
        var isCheck: Boolean   //是否选择
    )
    class MeetingChargeTemplate(
        val fixedMoney: Double,
        val id: Int,
        val jailId: Int,
        val onceMoney: Double,
        val startMinutes: Double,
        val startMoney: Double,
        val status: Int,
        val type: Int,
        val version: Int
    )
    /**
     * Each Time pairs a cost as a Double with an integer times value.
     */
    class Time(
        val cost: Double,
        val times: Int
    )
}
