/*
 * Holds the details of one convention and its group chat: venue, schedule times, fees, voucher and
 * meal coupon codes with integer statuses, attendees, map coordinates and live-stream settings.
 * Because it implements Serializable, writing it out also serializes the nested lists and the
 * LiveSettingBean, so those types must be serializable too.
 */
package com.gk.app.gkhw.bean

import cn.rongcloud.rce.lib.LiveSettingBean
import java.io.Serializable

/**
 * Only liveId is declared nullable. Generated equals, hashCode and copy cover every constructor
 * property.
 */
data class ConversationDetailsBean(
    //会议地址
    val address: String,
    val breakfastTime: String,
    val conventionDataList: List<ConventionDataListBean>,
    //参会对象
    val groupStaffList: List<GroupStaffListBean>,
    val conventionFee: String,
    val conventionId: String,
    val liveId: String?,
    val liveStartTime: String,
    val deadline: String,
    val description: String,
    val dinnerTime: String,
    val endTime: String,
    val executor: String,
    val freeForMembers: String,
    val informationVoucher: String,
    val informationVoucherCode: String,
    val informationVoucherStatus: Int,
    val lunchTime: String,
    val mealCouponCode: String,
    val mealCouponStatus: Int,
    val mealDate: String,
    //群名称
    val name: String,
    val registrationTime: String,
    val role: String,
    val sponsor: String,
    val startTime: String,
    val statusDesc: String,
    val undertaker: String,
    val coOrganiser: String,
    val jointContractor: String,
    val longitude: Double,
    val latitude: Double,
    val denialReason: String,
    val entrance: String,
    val livePasswordFlag: Boolean,
    val liveSwitch: String,
    //直播邀请详情
    val gkLiveDTO: LiveSettingBean
) : Serializable
